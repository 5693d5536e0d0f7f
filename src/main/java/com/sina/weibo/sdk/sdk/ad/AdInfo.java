/*
 * Holds one ad slot's location, type, platform and group name as AdParser reads them.
 */
package com.sina.weibo.sdk.sdk.ad;

public class AdInfo
{
    private String location;
    private String adType;
    private String platform;
    private String groupName;

    public void setLocation(String location)
    {
        this.location = location;
    }
    
    public void setAdType(String type)
    {
        adType = type;
    }
    
    public void setPlatform(String platform)
    {
        this.platform = platform;
    }
    
    public String getLocation()
    {
        return this.location;
    }
    
    public String getAdType()
    {
        return this.adType;
    }
    
    public String getPlatform()
    {
        // Never returns null: an unset platform reads as an empty string, so AdParser can call
        // equals on the result without a check.
        return platform == null ? "" : platform;
    }
    
    public void setGroupName(String name)
    {
        this.groupName = name;
    }
}
