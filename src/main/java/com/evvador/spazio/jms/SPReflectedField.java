/*
 * Adapts a java.lang.reflect.Field to the SPField interface: each typed get and set goes straight
 * to the wrapped Field, so access checks, conversions and IllegalAccessException come from the
 * reflection API unchanged.
 */
package com.evvador.spazio.jms;

import java.lang.reflect.Field;

class SPReflectedField implements SPField
{
    static final String _RCSID = "$Id: SPReflectedField.java,v 1.12 2004/06/03 12:12:00 userA Exp $";



    private Field field = null;


    public SPReflectedField(Field field)
    {
        // The Field is stored as given; a null one makes each later call throw
        // NullPointerException.
        this.field = field;
    }


    public Class getType()
    {
        return field.getType();
    }

    public void set(Object obj, Object value) throws IllegalAccessException
    {
        field.set(obj, value);
    }

    public void setInt(Object obj, int value) throws IllegalAccessException
    {
        field.setInt(obj, value);
    }

    public void setLong(Object obj, long value) throws IllegalAccessException
    {
        field.setLong(obj, value);
    }


    public int getInt(Object obj) throws IllegalAccessException
    {
        return field.getInt(obj);
    }

    public long getLong(Object obj) throws IllegalAccessException
    {
        return field.getLong(obj);
    }

    public Object get(Object obj) throws IllegalAccessException
    {
        return field.get(obj);
    }
}
