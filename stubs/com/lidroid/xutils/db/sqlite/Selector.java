package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.b.c.k;

/**
 * Stand-in for xUtils 2's Selector: the rows of one entity type, all of them or those matching
 * one where clause.
 */
public final class Selector {
    private final Class<?> entityType;
    private k where;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        this.where = k.a(column, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public k getWhere() {
        return where;
    }
}
