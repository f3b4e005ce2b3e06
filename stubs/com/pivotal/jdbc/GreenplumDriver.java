// Stand-in for the vendor's Greenplum JDBC driver, which no registry serves: it takes
// jdbc:pivotal:greenplum://HOST:PORT;DatabaseName=DB; URLs and hands the connection on to the
// PostgreSQL driver as jdbc:postgresql://HOST:PORT/DB.
package com.pivotal.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class GreenplumDriver implements Driver {

    private static final String PREFIX = "jdbc:pivotal:greenplum://";

    static {
        try {
            DriverManager.registerDriver(new GreenplumDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Only DatabaseName is read from the semicolon-separated properties, and any other
        // property in the URL is dropped. A URL without DatabaseName gives an empty database name.
        String[] parts = url.substring(PREFIX.length()).split(";");
        String database = "";
        for (String part : parts) {
            if (part.startsWith("DatabaseName=")) {
                database = part.substring("DatabaseName=".length());
            }
        }
        return DriverManager.getConnection("jdbc:postgresql://" + parts[0] + "/" + database, info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
