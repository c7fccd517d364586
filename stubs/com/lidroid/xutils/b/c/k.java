package com.lidroid.xutils.b.c;

/**
 * Stand-in for xUtils 2's where clause, under the name the app calls: one "column op ?" with its
 * value kept apart, so that DbUtils passes the value to SQLite as a parameter.
 */
public class k {
    final String clause;
    final String value;

    private k(String clause, String value) {
        this.clause = clause;
        this.value = value;
    }

    public static k a(String column, String op, Object value) {
        return new k(column + " " + op + " ?", String.valueOf(value));
    }

    public String getClause() {
        return clause;
    }

    public String[] getArgs() {
        return new String[] {value};
    }
}
