/*
 * Gives beans a public clone that returns Object.clone's field copy, or null after printing the
 * trace on failure.
 */
package com.alretia.cppcc.base;

/**
 * 
 * Bean基类
 * 
 */
public class BaseBean implements Cloneable
{
    @Override
    public Object clone()
    {
        BaseBean base = null;
        try
        {
            base = (BaseBean) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return base;
    }

}
