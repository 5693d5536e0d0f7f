/*
 * A named, ordered list of AdInfo entries that AdParser builds for one group of a configuration.
 * getInfo returns null for an index out of range instead of throwing.
 */
package com.sina.weibo.sdk.sdk.ad;

import java.util.ArrayList;
import java.util.List;

public class AdGroup
{
    private List<AdInfo> infos = new ArrayList<AdInfo>();
    private String name;
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    public void addInfo(AdInfo info)
    {
        this.infos.add(info);
    }
    
    public int getInfoCount()
    {
        return this.infos.size();
    }
    
    public AdInfo getInfo(int idx)
    {
        if(idx >= 0 && idx < this.infos.size())
            return this.infos.get(idx);
        else
            return null;
    }
}
