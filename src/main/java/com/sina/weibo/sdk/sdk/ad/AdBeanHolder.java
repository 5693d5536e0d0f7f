/*
 * Keeps two AdBean slots in one shared instance that is created lazily. Each slot starts as null
 * and is replaced whole by its setter; getInstance has no synchronization.
 */
package com.sina.weibo.sdk.sdk.ad;

public class AdBeanHolder
{
    private static AdBeanHolder instance;
    private AdBean firstBean = null;
    private AdBean secondBean = null;
    
    public static AdBeanHolder getInstance()
    {
        if (instance == null)
        {
            instance = new AdBeanHolder();
        }
        
        return instance;
    }
    
    public AdBean getFirstBean()
    {
        return firstBean;
    }
    
    public AdBean getSecondBean()
    {
        return secondBean;
    }
    
    public void setFirstBean(AdBean bean)
    {
        firstBean = bean;
    }
    
    public void setSecondBean(AdBean bean)
    {
        secondBean = bean;
    }
    
}
