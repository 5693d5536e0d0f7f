/*
 * Holds one parsed ad configuration: display flags and timings, three parallel per-group integer
 * arrays, a list of AdGroup objects and a per-group show counter. The counter is saved through
 * PrefsUtil as a comma-separated string under the ad id followed by "cur c". recordShow writes
 * that string, loadCounts reads it back and resetCounts clears it. The counter array gets its size
 * from whichever of the three array setters or loadCounts runs first, and later calls never resize
 * it. AdParser fills the fields and calls loadCounts last.
 */
package com.sina.weibo.sdk.sdk.ad;

import android.content.Context;

import app.device.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class AdBean implements NativeAdSettings
{
    private String adId;
    private String adName;
    private int extraType;  
    private boolean enabled;  
    /**
     * Milliseconds: AdParser multiplies the configured minutes by 60 000, so 2 becomes 120 000.
     */
    private int expireTime;   
    /**
     * Milliseconds: AdParser multiplies the configured seconds by 1000.
     */
    private int showGap;
    
    private boolean bigClose;  
    private int closeCountdown;
    private boolean canBack;
    private int backDelay;
    
    private boolean clickClose;
    private boolean clickStat;
    
    private boolean topClick;
    private boolean innerClick;
    private boolean dupClick;
    
    private int[] groupIndex;
    private int[] groupMax;
    private int[] groupRequest;
    
    /**
     * One show count per group slot. It stays null until a group array setter or loadCounts
     * creates it, so recordShow needs one of those to have run first.
     */
    private int[] currentCounts;
    
    private List<AdGroup> groups = new ArrayList<AdGroup>();
    
    public void setAdId(String id)
    {
        this.adId = id;
    }
    
    public String getAdId()
    {
        return adId;
    }
    
    public void setAdName(String name)
    {
        this.adName = name;
    }
    
    public void setExtraType(int extraType)
    {
        this.extraType = extraType;
    }
    
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    public boolean getEnabled()
    {
        return enabled;
    }
    
    public void setExpireTime(int time)
    {
        this.expireTime = time;
    }
    
    public void setShowGap(int time)
    {
        this.showGap = time;
    }
    
    public int getShowGap()
    {
        return showGap;
    }
    
    public void setBigClose(boolean isBig)
    {
        this.bigClose = isBig;
    }
    
    public boolean getBigClose()
    {
        return bigClose;
    }
    
    public void setCloseCountdown(int time)
    {
        this.closeCountdown = time;
    }
    
    public int getCloseCountdown()
    {
        return closeCountdown;
    }
    
    public void setCanBack(boolean back)
    {
        this.canBack = back;
    }
    
    public boolean getCanBack()
    {
        return canBack;
    }
    
    public void setBackDelay(int delay)
    {
        this.backDelay = delay;
    }
    
    public int getBackDelay()
    {
        return backDelay;
    }
    
    public void setClickClose(boolean click)
    {
        this.clickClose = click;
    }
    
    public boolean getClickClose()
    {
        return clickClose;
    }
    
    public void setClickStat(boolean click)
    {
        this.clickStat = click;
    }
    
    public boolean getClickStat()
    {
        return clickStat;
    }
    
    public void setTopClick(boolean click)
    {
        this.topClick = click;
    }
    
    public boolean getTopClick()
    {
        return topClick;
    }
    
    public void setInnerClick(boolean click)
    {
        this.innerClick = click;
    }
    
    public boolean getInnerClick()
    {
        return innerClick;
    }
    
    public void setDupClick(boolean click)
    {
        this.dupClick = click;
    }
    
    public boolean getDupClick()
    {
        return dupClick;
    }
    
    /**
     * Copies idx element by element, so later changes to the caller's array do not reach this
     * bean. It creates currentCounts with this length only if no earlier call created it.
     */
    public void setGroupIndex(int[] idx)
    {
        if (currentCounts == null)
        {
            currentCounts = new int[idx.length];
        }
        
        groupIndex = new int[idx.length];
        for (int i = 0; i < idx.length; i++)
        {
            groupIndex[i] = idx[i];
        }
    }
    
    public int[] getGroupIndex()
    {
        return groupIndex;
    }
    
    /**
     * Follows the same copy-and-size rule as setGroupIndex. When AdParser calls it, GROUP_INDEX
     * has usually fixed the counter size already.
     */
    public void setGroupMax(int[] max)
    {
        if (currentCounts == null)
        {
            currentCounts = new int[max.length];
        }
        
        groupMax = new int[max.length];
        for (int i = 0; i < max.length; i++)
        {
            groupMax[i] = max[i];
        }
    }
    
    public int[] getGroupMax()
    {
        return groupMax;
    }
    
    /**
     * Follows the same copy-and-size rule as setGroupIndex.
     */
    public void setGroupRequest(int[] request)
    {
        if (currentCounts == null)
        {
            currentCounts = new int[request.length];
        }
        
        groupRequest = new int[request.length];
        for (int i = 0; i < request.length; i++)
        {
            groupRequest[i] = request[i];
        }
    }
    
    public int[] getGroupRequest()
    {
        return groupRequest;
    }
    
    // Counts are stored comma-separated under the ad id followed by "cur c".
    public void recordShow(Context context, int group)
    {
        // A group outside the counter array is ignored, and nothing is saved.
        if (group < 0 || group >= currentCounts.length)
        {
            return;
        }
        
        currentCounts[group] = currentCounts[group] + 1;
        
        // Joins the counts with commas and adds none at the end, so counts {2,0,1} become "2,0,1".
        String countList = "";
        for (int i = 0; i < currentCounts.length; i++)
        {
            countList = countList + currentCounts[i];
            if (i < currentCounts.length - 1)
            {
                countList = countList + ",";
            }
        }
        
        // With a null context the increment stays in memory only.
        if (context != null)
        {
            PrefsUtil.putString(context, adId + "cur c", countList);
        }
    }
    
    /**
     * Reads the string saved under the adId argument, which need not match this bean's own adId. A
     * null context, an empty id or a missing value leaves the counts as they are.
     */
    public void loadCounts(Context context, String adId)
    {
        if (context == null)
        {
            return;
        }
        
        if (adId == null || adId.equalsIgnoreCase(""))
        {
            return;
        }
        
        String prefsCount = PrefsUtil.getString(context, adId + "cur c", "");
        if (prefsCount == null || prefsCount.equalsIgnoreCase(""))
        {
            return;
        }
        
        String[] countStrArr = prefsCount.split(",");
        
        // A value made only of commas, such as ",,", splits to an empty array, and the method
        // returns here.
        if (countStrArr.length <= 0)
        {
            return;
        }
        
        if (currentCounts == null)
        {
            currentCounts = new int[countStrArr.length];
        }
        
        // Copies only the overlap: a saved "3,1,4" in a two-slot array gives {3,1}, and two saved
        // values in four slots change only the first two.
        int len = currentCounts.length < countStrArr.length ? currentCounts.length : countStrArr.length;
        for (int i = 0; i < len; i++)
        {
            // A non-numeric part makes Integer.valueOf throw NumberFormatException to the caller.
            currentCounts[i] = Integer.valueOf(countStrArr[i]);
        }
    }
    
    /**
     * Zeroes the counts in memory and saves an empty string, which loadCounts then treats as
     * nothing saved.
     */
    public void resetCounts(Context context ){
        
        if(currentCounts == null )
            return;
        
        for(int i = 0; i < currentCounts.length; i++){
            
            currentCounts[i] = 0;
        }
        
        if (context != null)
        {
            PrefsUtil.putString(context, adId + "cur c", "");
        }
    }
    
    public int[] getCurrentCounts()
    {
        return currentCounts;
    }
    
    /**
     * Requires setGroupIndex to have run, because groupIndex is null until then.
     */
    public int getGroupIndexCount()
    {
        return groupIndex.length;
    }
    
    public void addGroup(AdGroup group)
    {
        this.groups.add(group);
    }
    
    /**
     * Returns null for an index outside 0 to size minus one instead of throwing.
     */
    public AdGroup getGroup(int idx)
    {
      if(idx >= 0 && idx < groups.size())
      {
        return this.groups.get(idx);
      }
      else
      {
        return null;
      }
    }
    
    public int getGroupCount()
    {
        return this.groups.size();
    }
}
