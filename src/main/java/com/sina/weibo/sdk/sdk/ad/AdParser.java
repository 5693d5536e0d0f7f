package com.sina.weibo.sdk.sdk.ad;

import android.content.Context;
import android.os.Handler;

import app.device.PrefsUtil;

import com.sina.weibo.sdk.sdk.AdConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdParser
{
    /**
     * Starts at -1, so the first increment gives 0 and the first run has no delay.
     */
    private static int firstLaunches = -1;
    private static int secondLaunches = -1;
    
    
    // The first run starts at once, every later one after ten minutes.
    public static void scheduleParseOne(Context context, String adType)
    {
        // Each path keeps its own counter, so earlier runs of one path do not delay the other.
        firstLaunches++;
        int gap = firstLaunches == 0 ? 0 : 60 * 10 * 1000;
        // The Handler binds to the calling thread's Looper, so callers must run on a thread that
        // has one.
        new Handler().postDelayed(new ParseAdRunnableOne(context, adType), gap);
    }
    
    public static void scheduleParseTwo(Context context, String adType)
    {
        secondLaunches++;
        int gap = secondLaunches == 0 ? 0 : 60 * 10 * 1000;
        new Handler().postDelayed(new ParseAdRunnableTwo(context, adType), gap);
    }
    
    public static AdBean parseAd(Context context, String jsonStr, String adType)
    {
        // The raw text is saved before parsing, so even text that fails to parse is stored.
        PrefsUtil.putString(context, AdConstants.pi_info + adType, jsonStr);
        
        AdBean adBean = new AdBean();
        
        // Any exception keeps the fields parsed so far. The partial bean is still returned with
        // its counts loaded.
        try
        {
            JSONObject jsonObj = new JSONObject(jsonStr);
            adBean.setAdId(jsonObj.optString(AdConstants.id1));
            // A missing id gives "", so the version is then stored under the prefix alone.
            PrefsUtil.putString(context, AdConstants.pi_v + adBean.getAdId(), jsonObj.optString(AdConstants.ver));
            adBean.setAdName(jsonObj.optString(AdConstants.ane1));
            // optInt gives 0 for a missing key, so every missing flag reads as false.
            adBean.setEnabled(jsonObj.optInt(AdConstants.ebl1) == 1);
            // Minutes to milliseconds: 5 becomes 300000.
            adBean.setExpireTime(jsonObj.optInt(AdConstants.ete1) * 60 *1000);
            adBean.setExtraType(jsonObj.optInt(AdConstants.eit1));
            // Seconds to milliseconds: 30 becomes 30000.
            adBean.setShowGap(jsonObj.optInt(AdConstants.egt1) * 1000);
            adBean.setBigClose(jsonObj.optInt(AdConstants.nce1) == 1);
            adBean.setCloseCountdown(jsonObj.optInt(AdConstants.ncdt1));
            adBean.setCanBack(jsonObj.optInt(AdConstants.nrc1) == 1);
            adBean.setBackDelay(jsonObj.optInt(AdConstants.nrdt1));
            adBean.setClickClose(jsonObj.optInt(AdConstants.nilc1) == 1);
            adBean.setClickStat(jsonObj.optInt(AdConstants.nccs1) == 1);
            adBean.setTopClick(jsonObj.optInt(AdConstants.ntc1) == 1);
            adBean.setDupClick(jsonObj.optInt(AdConstants.ndc1) == 1);
            adBean.setInnerClick(jsonObj.optInt(AdConstants.nic1) == 1);
            
            // Comma-separated integers: "1,2,3" becomes {1,2,3}. A non-numeric entry throws and
            // ends parsing through the catch.
            String tmpStr = jsonObj.optString(AdConstants.ag1);
            if(tmpStr != null && !tmpStr.equalsIgnoreCase(""))
            {
                String[] groups = tmpStr.split(",");
                
                int[] nums = new int[groups.length];
                for (int j = 0; j < groups.length; j++)
                {
                    nums[j] = Integer.valueOf(groups[j]);
                }
                adBean.setGroupIndex(nums);
            }
            
            tmpStr = jsonObj.optString(AdConstants.agm1);
            if(tmpStr != null && !tmpStr.equalsIgnoreCase(""))
            {
                String[] groups = tmpStr.split(",");
                
                int[] nums = new int[groups.length];
                for (int j = 0; j < groups.length; j++)
                {
                    nums[j] = Integer.valueOf(groups[j]);
                }
                adBean.setGroupMax(nums);
            }
            
            tmpStr = jsonObj.optString(AdConstants.agr1);
            if(tmpStr != null && !tmpStr.equalsIgnoreCase(""))
            {
                String[] groups = tmpStr.split(",");
                
                int[] nums = new int[groups.length];
                for (int j = 0; j < groups.length; j++)
                {
                    nums[j] = Integer.valueOf(groups[j]);
                }
                adBean.setGroupRequest(nums);
            }
            
            JSONArray gpsArr = jsonObj.optJSONArray(AdConstants.gps1);
            // Only type 1 and type 3 entries add a group. Other types and non-objects are skipped,
            // so a group's index in the bean can differ from its position in this array.
            if (gpsArr != null && gpsArr.length() > 0)
            {
                for (int j = 0; j < gpsArr.length(); j++)
                {
                    AdGroup group = new AdGroup();
                    AdInfo adInfo = null;
                    JSONObject gpsJsonObj = gpsArr.optJSONObject(j);
                    if (gpsJsonObj == null)
                    {
                        continue;
                    }
                    
                    int type = gpsJsonObj.optInt(AdConstants.tp1);
                    if (type == 1)
                    {
                        adInfo = new AdInfo();
                        adInfo.setAdType(AdConstants.H51);
                        adInfo.setPlatform(AdConstants.H51);
                        // Example: a list ["a","b"] gives "a,b," with a trailing comma. A missing
                        // or empty list gives "".
                        String location = "";
                        JSONArray ctsArr = gpsJsonObj.optJSONArray(AdConstants.cts1);
                        if (ctsArr != null && ctsArr.length() > 0)
                        {
                            for (int k = 0; k < ctsArr.length(); k++)
                            {
                                location += ctsArr.getString(k);
                                location += ",";
                            }
                        }
                        adInfo.setGroupName(gpsJsonObj.optString(AdConstants.gn1));
                        adInfo.setLocation(location);
                        group.addInfo(adInfo);
                        group.setName(gpsJsonObj.optString(AdConstants.gn1));
                        adBean.addGroup(group);
                    }
                    else if (type == 3)
                    {
                        // Up to three slots; keys of the second and third carry the suffix 2 and 3.
                        for (int k = 0; k < 3; k++)
                        {
                            adInfo = new AdInfo();
                            String urlStr = AdConstants.al1;
                            String jsonType = AdConstants.atn1;
                            String platform = AdConstants.pn1;
                            String status = AdConstants.st1;
                            if (k != 0)
                            {
                                urlStr += (k + 1);
                                jsonType += (k + 1);
                                platform += (k + 1);
                                status += (k + 1);
                            }
                            // A status of 0 or a missing status skips the slot. The group can hold
                            // 0 to 3 entries and is still added.
                            if (gpsJsonObj.optInt(status) == 0)
                            {
                                continue;
                            }
                            adInfo.setLocation(gpsJsonObj.optString(urlStr));
                            adInfo.setPlatform(gpsJsonObj.optString(platform));
                            adInfo.setGroupName(gpsJsonObj.optString(AdConstants.gn1));
                            // The h5games platform forces type H51, whatever the type key holds.
                            if (adInfo.getPlatform().equals(AdConstants.h5games))
                            {
                                adInfo.setAdType(AdConstants.H51);
                            }
                            else
                            {
                                adInfo.setAdType(gpsJsonObj.optString(jsonType));
                            }
                            group.addInfo(adInfo);
                        }
                        group.setName(gpsJsonObj.optString(AdConstants.gn1));
                        adBean.addGroup(group);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Runs after the group arrays are parsed, so their length, not the stored list, fixes the
        // count array.
        adBean.loadCounts(context, adBean.getAdId());
        
        return adBean;
      }
}
