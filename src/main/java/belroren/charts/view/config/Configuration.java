/*
 * Holds chart settings as string-keyed values in one map per type, so the same key can carry a
 * boolean and a double independently. Each getter returns the stored value, or the caller's
 * default when the key is absent or holds null.
 */
package belroren.charts.view.config;

import java.util.HashMap;
import java.util.Map;

import belroren.charts.view.ScalableValue;

public class Configuration {
    private static final String TAG = Configuration.class.getName();
    private Map<String, Boolean> booleanValues = new HashMap<String, Boolean>();
    private Map<String, Double> doubleValues = new HashMap<String, Double>();
    private Map<String, Integer> intValues = new HashMap<String, Integer>();
    private Map<String, ScalableValue> scalableValues = new HashMap<String, ScalableValue>();
    private Map<String, String> stringValues = new HashMap<String, String>();

    public boolean getBooleanValue(String key, boolean defaultValue){
        Boolean value = booleanValues.get(key);
        // The null check keeps unboxing from throwing, so storing null through a setter makes
        // later reads fall back to the default.
        return value != null ? value : defaultValue;
    }
    
    public double getDoubleValue(String key, double defaultValue){
        Double value = doubleValues.get(key);
        return value != null ? value : defaultValue;
    }
    
    public int getIntValue(String key, int defaultValue){
        Integer value = intValues.get(key);
        return value != null ? value : defaultValue;
    }
    
    public ScalableValue getScalableValue(String key, ScalableValue.Unit units, float defaultValue){
        ScalableValue value = scalableValues.get(key);
        // A missing entry yields a fresh ScalableValue built from the caller's units and default
        // on every call.
        return value == null ? new ScalableValue(units, defaultValue) : value;
    }
    
    public String getStringValue(String key, String defaultValue){
        String value = stringValues.get(key);
        return value != null ? value : defaultValue;
    }
    
    public void setBooleanValue(String key, Boolean value){
        booleanValues.put(key, value);
    }
    
    public void setDoubleValue(String key, Double value){
        doubleValues.put(key, value);
    }
    
    public void setIntValue(String key, Integer value){
        intValues.put(key, value);
    }
    
    public void setScalableValue(String key, ScalableValue.Unit units, Float value){
        // The units are bound when the value is stored, and a null value is kept as null so
        // getScalableValue returns its default again.
        scalableValues.put(key, value == null ? null : new ScalableValue(units, value));
    }
    
    public void setStringValue(String key, String value){
        stringValues.put(key, value);
    }
}
