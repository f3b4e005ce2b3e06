package com.midaria.test.genedata;

/**
 * One column of a Table, from a spec written as in He's DDL: a name, then bigint, double
 * precision, text or int.
 */
public class Column {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final String type;

    private Column(String type) {
        this.type = type;
    }

    public static Column of(String spec) {
        // Drops the first word and the whitespace after it, so "ff1 double precision" gives
        // "double precision". A spec with no whitespace is kept whole, so "bigint" alone is
        // accepted and "pk" alone is refused.
        String type = spec.trim().replaceFirst("^\\S+\\s+", "");
        switch (type) {
            case "bigint":
            case "double precision":
            case "text":
            case "int":
                return new Column(type);
            default:
                throw new IllegalArgumentException("Unknown column type in: " + spec);
        }
    }

    /**
     * The value of this column in the row keyed pk, as InsertThread builds a row of He's table.
     */
    public Object getValue(Long pk) {
        switch (type) {
            case "bigint":
                // The bigint column is the row key itself, not a random value.
                return pk;
            case "double precision":
                return Math.random();
            case "int":
                // Math.random() is in [0, 1), and the cast truncates, so this gives -10000 to
                // 9999.
                return (int) (20000 * Math.random()) - 10000;
            default:
                char[] chars = new char[10];
                for (int j = 0; j < chars.length; j++) {
                    // 52 is the length of LETTERS, so the index runs from 0 to 51.
                    chars[j] = LETTERS.charAt((int) (Math.random() * 52));
                }
                return String.valueOf(chars);
        }
    }
}
