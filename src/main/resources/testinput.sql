create table testinput (pk bigint, ff1 double precision, ff2 double precision, ff3 double precision,
    sf1 text, if1 int, if2 int, if3 int, if4 int, if5 int, if6 int, if7 int, if8 int);
