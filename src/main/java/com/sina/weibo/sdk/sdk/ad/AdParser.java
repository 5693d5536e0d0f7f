/*
 * Turns an ad configuration JSON string into an AdBean and schedules the background loads that
 * fetch such strings. Each schedule method posts a runnable on a Handler. The runnable starts a
 * task that loads the configuration off the main thread and passes the result to SDKNative.parse.
 * parseAd saves the raw string and the version under prefixed keys, then fills the bean field by
 * field. A parse failure leaves the bean partly filled instead of returning null, and the saved
 * show counts are loaded last.
 */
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
     * Call counters for the two schedule methods. Starting at -1 makes the first increment give 0,
     * and 0 selects no delay.
     */
    private static int firstLaunches = -1;
    private static int secondLaunches = -1;
    
    
    // The first run starts at once, every later one after ten minutes.
    public static void scheduleParseOne(Context context, String adType)
    {
        firstLaunches++;
        int gap = firstLaunches == 0 ? 0 : 60 * 10 * 1000;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new ParseAdRunnableOne(context, adType), gap);
    }
    
    /**
     * Works like scheduleParseOne but with its own counter, so the two schedules are delayed
     * independently.
     */
    public static void scheduleParseTwo(Context context, String adType)
    {
        secondLaunches++;
        int gap = secondLaunches == 0 ? 0 : 60 * 10 * 1000;
        new Handler().postDelayed(new ParseAdRunnableTwo(context, adType), gap);
    }
    
    public static AdBean parseAd(Context context, String jsonStr, String adType)
    {
        // The raw string is saved before parsing, even when it turns out not to be valid JSON.
        PrefsUtil.putString(context, AdConstants.CONFIG_PREFIX + adType, jsonStr);
        
        AdBean adBean = new AdBean();
        
        try
        {
            JSONObject jsonObj = new JSONObject(jsonStr);
            adBean.setAdId(jsonObj.optString(AdConstants.AD_ID));
            // The version is keyed by the id read on the line above, so the id has to be set
            // first.
            PrefsUtil.putString(context, AdConstants.VERSION_PREFIX + adBean.getAdId(), jsonObj.optString(AdConstants.VERSION));
            adBean.setAdName(jsonObj.optString(AdConstants.AD_NAME));
            // Flags mean true only for 1; any other number, or a missing key (optInt gives 0),
            // means false.
            adBean.setEnabled(jsonObj.optInt(AdConstants.ENABLED) == 1);
            adBean.setExpireTime(jsonObj.optInt(AdConstants.EXPIRE_TIME) * 60 *1000);
            adBean.setExtraType(jsonObj.optInt(AdConstants.EXTRA_TYPE));
            // Seconds to milliseconds: 30 becomes 30 000.
            adBean.setShowGap(jsonObj.optInt(AdConstants.SHOW_GAP) * 1000);
            adBean.setBigClose(jsonObj.optInt(AdConstants.BIG_CLOSE) == 1);
            adBean.setCloseCountdown(jsonObj.optInt(AdConstants.CLOSE_COUNTDOWN));
            adBean.setCanBack(jsonObj.optInt(AdConstants.CAN_BACK) == 1);
            adBean.setBackDelay(jsonObj.optInt(AdConstants.BACK_DELAY));
            adBean.setClickClose(jsonObj.optInt(AdConstants.CLICK_CLOSE) == 1);
            adBean.setClickStat(jsonObj.optInt(AdConstants.CLICK_STAT) == 1);
            adBean.setTopClick(jsonObj.optInt(AdConstants.TOP_CLICK) == 1);
            adBean.setDupClick(jsonObj.optInt(AdConstants.DUP_CLICK) == 1);
            adBean.setInnerClick(jsonObj.optInt(AdConstants.INNER_CLICK) == 1);
            
            // A comma list such as "1,2,3" becomes an int array, and a missing key skips the
            // setter. A non-numeric part throws to the catch below, which leaves every later field
            // and group unset.
            String numberList = jsonObj.optString(AdConstants.GROUP_INDEX);
            if(numberList != null && !numberList.equalsIgnoreCase(""))
            {
                String[] parts = numberList.split(",");
                
                int[] nums = new int[parts.length];
                for (int j = 0; j < parts.length; j++)
                {
                    nums[j] = Integer.valueOf(parts[j]);
                }
                // GROUP_INDEX is applied first, so when it is present its length fixes the size of
                // the bean's count array.
                adBean.setGroupIndex(nums);
            }
            
            numberList = jsonObj.optString(AdConstants.GROUP_MAX);
            if(numberList != null && !numberList.equalsIgnoreCase(""))
            {
                String[] parts = numberList.split(",");
                
                int[] nums = new int[parts.length];
                for (int j = 0; j < parts.length; j++)
                {
                    nums[j] = Integer.valueOf(parts[j]);
                }
                adBean.setGroupMax(nums);
            }
            
            numberList = jsonObj.optString(AdConstants.GROUP_REQUEST);
            if(numberList != null && !numberList.equalsIgnoreCase(""))
            {
                String[] parts = numberList.split(",");
                
                int[] nums = new int[parts.length];
                for (int j = 0; j < parts.length; j++)
                {
                    nums[j] = Integer.valueOf(parts[j]);
                }
                adBean.setGroupRequest(nums);
            }
            
            JSONArray groupsJson = jsonObj.optJSONArray(AdConstants.GROUPS);
            if (groupsJson != null && groupsJson.length() > 0)
            {
                for (int j = 0; j < groupsJson.length(); j++)
                {
                    AdGroup group = new AdGroup();
                    AdInfo adInfo = null;
                    JSONObject groupJson = groupsJson.optJSONObject(j);
                    if (groupJson == null)
                    {
                        continue;
                    }
                    
                    // Only types 1 and 3 produce a group; any other type is skipped.
                    int type = groupJson.optInt(AdConstants.GROUP_TYPE);
                    // Type 1 gives one H5 entry whose location joins every array element and ends
                    // each with a comma, so ["a","b"] gives "a,b,".
                    if (type == 1)
                    {
                        adInfo = new AdInfo();
                        adInfo.setAdType(AdConstants.H5);
                        adInfo.setPlatform(AdConstants.H5);
                        String location = "";
                        JSONArray locations = groupJson.optJSONArray(AdConstants.LOCATIONS);
                        if (locations != null && locations.length() > 0)
                        {
                            for (int k = 0; k < locations.length(); k++)
                            {
                                location += locations.getString(k);
                                location += ",";
                            }
                        }
                        adInfo.setGroupName(groupJson.optString(AdConstants.GROUP_NAME));
                        adInfo.setLocation(location);
                        group.addInfo(adInfo);
                        group.setName(groupJson.optString(AdConstants.GROUP_NAME));
                        adBean.addGroup(group);
                    }
                    else if (type == 3)
                    {
                        // Up to three slots; keys of the second and third carry the suffix 2 and 3.
                        for (int k = 0; k < 3; k++)
                        {
                            adInfo = new AdInfo();
                            String locationKey = AdConstants.LOCATION;
                            String adTypeKey = AdConstants.AD_TYPE;
                            String platformKey = AdConstants.PLATFORM;
                            String statusKey = AdConstants.STATUS;
                            if (k != 0)
                            {
                                locationKey += (k + 1);
                                adTypeKey += (k + 1);
                                platformKey += (k + 1);
                                statusKey += (k + 1);
                            }
                            // A zero or missing status skips the slot, so a type-3 group may hold
                            // zero to three infos and is still added.
                            if (groupJson.optInt(statusKey) == 0)
                            {
                                continue;
                            }
                            adInfo.setLocation(groupJson.optString(locationKey));
                            adInfo.setPlatform(groupJson.optString(platformKey));
                            adInfo.setGroupName(groupJson.optString(AdConstants.GROUP_NAME));
                            // The h5games platform forces type H5, whatever the type key holds.
                            if (adInfo.getPlatform().equals(AdConstants.H5_GAMES))
                            {
                                adInfo.setAdType(AdConstants.H5);
                            }
                            else
                            {
                                adInfo.setAdType(groupJson.optString(adTypeKey));
                            }
                            group.addInfo(adInfo);
                        }
                        group.setName(groupJson.optString(AdConstants.GROUP_NAME));
                        adBean.addGroup(group);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // The error is only printed. Fields set and groups added before the failure stay in
            // the returned bean.
            e.printStackTrace();
        }
        
        // Runs after the try, so it uses whatever id and array sizes were parsed, and an exception
        // from it is not caught here.
        adBean.loadCounts(context, adBean.getAdId());
        
        return adBean;
      }
}
