/*
 * Holds process-wide application settings in static fields. init, run once with the app context
 * and an XML config stream, loads the XML through XmlConfigReader and reads the app ID, the log
 * output type and the optional location service flag from its application section. Key/value
 * settings that must persist live in a Properties file in the app's private storage; every
 * getProperty rereads it from disk, and every saveProperty rewrites it whole. Until init has run,
 * getters return the field defaults (appId -1, logOutputType 1, null context), property reads
 * yield null and writes are lost, because the resulting exception is caught.
 */
package com.fenbevan.common;

import android.content.Context;

import com.google.gson.Gson;
import com.fenbevan.common.location.GeoPoint;
import com.fenbevan.common.location.LocationService;
import com.fenbevan.common.pool.ObjectPool;
import com.fenbevan.common.timer.AlwaysCancelCondition;
import com.fenbevan.common.timer.CancelCondition;
import com.fenbevan.common.timer.TimerHelper;
import com.fenbevan.common.timer.TimerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class AppConfig {
    private static Context appContext = null;
    private static String packageName = null;
    private static boolean initialized = false;
    private static Gson gson = new Gson();

    private static TimerManager timerManager = new TimerManager();
    private static TimerHelper timerHelper = null;
    private static CancelCondition cancelCondition = new AlwaysCancelCondition();

    private static String sessionToken = "";

    public static int logOutputType = 1;
    private static int appId = -1;

    private static XmlConfigReader xmlConfig = null;

    private static String configFileName = "config";

    private static LocationService locationService = null;
    private static GeoPoint locationInfo = null;

    private static ObjectPool<Integer, Object> objectPool = new ObjectPool<Integer, Object>(2);

    private static Map<Integer,Object> sortedCache = new TreeMap<Integer,Object>();

    public static XmlConfigReader getXmlConfig() {
        return AppConfig.xmlConfig;
    }

    public static String getProperty(String key) {
        String prop = null;
        Properties props = loadProperties();
        if(props != null) {
            prop = props.getProperty(key);
        }
        return prop;
    }

    /**
     * xmlConfig must be assigned before the getInt calls, because the static XmlConfigReader
     * getters read it through AppConfig.getXmlConfig(). initialized is set last, so if a required
     * value such as appid is missing and ConfigMissingError escapes, a later call runs the whole
     * setup again. Once setup succeeds, further calls are ignored, even with a different context
     * or stream.
     */
    public static void init(Context context, InputStream xmlConfigStream) {
        if(!AppConfig.initialized) {
            AppConfig.appContext = context;
            packageName = AppConfig.appContext.getPackageName();
            xmlConfig = new XmlConfigReader();
            xmlConfig.load(xmlConfigStream);
            appId = XmlConfigReader.getInt("application", "appid");
            logOutputType = XmlConfigReader.getInt("application", "log_output_type");

            if(XmlConfigReader.getBooleanOrFalse("application", "location_service")) {
                locationService = new LocationService(appContext);
                locationService.refresh();
            }

            AppConfig.initialized = true;
        }
    }

    /**
     * The current file is loaded, one key is changed and every key is written back, so each call
     * costs a full read and a full write of the file. Write failures are printed and swallowed.
     */
    public static void saveProperty(String key, String value) {
        Properties props = loadProperties();

        // Properties takes no null: a field with no value is kept as "".
        props.setProperty(key, null == value ? "" : value);

        FileOutputStream fos = null;
        try {
            // Must resolve to the same directory and file name as loadProperties, or saved values
            // would not be read back.
            File dir = appContext.getDir(configFileName, Context.MODE_PRIVATE);
            File file = new File(dir, configFileName);
            fos = new FileOutputStream(file);
            props.store(fos, null);
            fos.flush();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                fos.close();
            }
            catch(Exception ee) {
            }
        }
    }

    public static TimerManager getTimerManager() {
        return timerManager;
    }

    public static Context getContext() {
        return AppConfig.appContext;
    }

    public static String getSessionToken() {
        return AppConfig.sessionToken;
    }

    public static int getAppId() {
        return AppConfig.appId;
    }

    public static int getLogOutputType() {
        return AppConfig.logOutputType;
    }

    public static GeoPoint getLocationInfo() {
        return AppConfig.locationInfo;
    }

    public static void setLocationInfo(GeoPoint info) {
        AppConfig.locationInfo = info;
    }

    /**
     * Any failure, including a missing file on first run, yields an empty Properties object and
     * never null, so callers can set keys on it directly.
     */
    private static Properties loadProperties() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            File dir = appContext.getDir(configFileName, Context.MODE_PRIVATE);
            fis = new FileInputStream(dir.getPath() + File.separator
                    + configFileName);
            props.load(fis);
        }
        catch(Exception e) {
        }
        finally {
            try {
                fis.close();
            }
            catch(Exception ee) {
            }
        }

        return props;
    }
}
