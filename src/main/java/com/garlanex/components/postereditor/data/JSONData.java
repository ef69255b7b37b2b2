/*
 * Wraps a JSON object as an attribute store. Reads and writes go through a nested JSONAttrSet,
 * which resolves dotted paths such as "size.width" or "list.0" through nested objects and arrays
 * and converts values to numbers, dimensions, colors and booleans. setAttribute writes through
 * that set and then calls every registered AttributeObserver with the new and old value.
 * Subclasses hook scaling through onScaleAttribute, dispatchScale and writeJson. An in-memory
 * Bundle holds editor-only data, and its changes are announced under KEY_EDITOR_DATA.
 */
package com.garlanex.components.postereditor.data;

import android.graphics.Color;
import android.os.Bundle;

import com.garlanex.components.CrashReport;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.postereditor.utils.ValueUtil;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.utils.log.Lg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JSONData {
	private final JSONObject mJSONObject;
	private JSONAttrSet mAttrSet;
	private List<AttributeObserver> mListeners;
	public JSONData(JSONObject json){
		// A null argument becomes a fresh empty object, so the attribute set always has an object
		// to read and write.
		mJSONObject = json == null?new JSONObject():json;
		mAttrSet = new JSONAttrSet(mJSONObject);
		mListeners = new ArrayList<AttributeObserver>();
		// Runs before any observer can register, so these rewrites are never announced.
		adaptOldJson();
	}

	public JSONData() {
		this(null);
	}

    private void adaptOldJson() {
        // Older data may store "auto" for the background picture size; it is replaced by fixed
        // float sizes through mAttrSet directly, bypassing observers.
        if ("auto".equals(mAttrSet.getStr("bgpicwidth"))) {
            mAttrSet.set("bgpicwidth", 640f);
        }

        if ("auto".equals(mAttrSet.getStr("bgpicheight"))) {
            mAttrSet.set("bgpicheight", 1008f);
        }
    }

	@Override
	public final String toString() {
		return mJSONObject.toString();
	}

	/**
	 * 复制一份按scale缩放的json, 返回之前回调writeJson
	 */
	public final JSONObject updateJSON(float scale){
		// The live JSON is untouched; only the returned copy carries the scaled values and
		// whatever writeJson adds. If the copy cannot be parsed, null is passed on and returned.
		JSONObject copy = scaleCopy(scale);
		writeJson(copy, scale);
		return copy;
	}

	/**
	 * Default does nothing; subclasses receive the already scaled copy and may edit it before
	 * updateJSON returns it.
	 */
	protected void writeJson(JSONObject jsonObject, float scale){

	}
	
	/**
	 * Unlike updateJSON, this scales the live attributes in place and records the factor.
	 * setDeviceScale only records it.
	 */
	public final void scale(float scale) {
		mDeviceScale = scale;
		onScaleAttribute((scale));
		dispatchScale(scale);
	}
	public void setDeviceScale(float deviceScale) {
		mDeviceScale = deviceScale;
	}
	protected void dispatchScale(float scale) {
	}
	
	protected final JSONObject scaleCopy(float scale){
		JSONObject jsonObject = null;
		try {
			// Reparsing the serialized text yields an independent deep copy, so edits below cannot
			// reach mJSONObject.
			jsonObject = new JSONObject(mJSONObject.toString());
			// onScaleAttribute works through mAttrSet, so pointing it at the copy first makes the
			// subclass edit the copy; the next line restores the live object.
			mAttrSet.mAttrs = jsonObject;
			onScaleAttribute(scale);
			mAttrSet.mAttrs = mJSONObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	protected void onScaleAttribute(float scale){}

	/**
	 * Starts at 1 and is changed by scale or setDeviceScale.
	 */
	private float mDeviceScale = 1;
	public float getDeviceScale() {
		return mDeviceScale;
	}
	
	
	public void init(){
		onInitialized();
	}
	protected void onInitialized(){
		
	}

	public JSONObject getJSONObject() {
		return mJSONObject;
	}
	
	/**
	 * The whole map is stored as one nested object under key, so observers get a single change
	 * whose value is that object; an empty map stores an empty object.
	 */
	public void putMapAsJsonObj(String key, Map<String, String> map) {
		try {
			JSONObject jObj = new JSONObject();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				jObj.put(entry.getKey(), entry.getValue());
			}

			setAttribute(key, jObj);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	protected boolean checkName(String name) {
		return true;
	}
	
	
	/**
	 * If set throws, the error is logged, null is returned and no observer is called. Otherwise
	 * every observer is called, in registration order, even when set left the store unchanged.
	 * That happens for an equal value, or for a NaN or infinite number at top level.
	 */
	public Object setAttribute(String name, Object value) {
		if (mAttrSet == null)
			throw new IllegalStateException("setAttribute: attributes not create");
		Object old = null;
		try {
			old = mAttrSet.set(name, value);
		} catch (Exception e) {
			Lg.e("JSONData", "setAttribute:name=" + name + ",value=" + value, e);
			return old;
		}
		for (AttributeObserver o: mListeners)
			o.onAttributeChanged(getAttrs(), name, value, old);
		return old;
	}

	public DataAttrs getAttrs(){
		return mAttrSet;
	}
	
	public static interface AttributeObserver {
		/**
		 * 当前属性，属性名字, 新属性值, 旧属性值
		 * @param attr
		 * @param name
		 * @param object
		 * @param oldValue
		 */
		public void onAttributeChanged(DataAttrs attr, String name, Object object, Object oldValue);
	}
	
	/**
	 * Null and already registered observers are ignored. A newly added observer then gets a replay
	 * of every current attribute, and only that observer is called.
	 */
	public void registerAttributeObserver(AttributeObserver observer) {
		if (observer == null)
			return;
		if (mListeners.contains(observer))
			return;
		mListeners.add(observer);
        notifyAttributeChanged(observer, null);
	}
	
	public void registerAttributeObserverNoNotify(AttributeObserver observer) {
		if (observer == null)
			return;
		if (mListeners.contains(observer))
			return;
		mListeners.add(observer);
	}
	
	

    
	/**
	 * Each name is looked up directly in the top-level object, not through the dotted-path
	 * resolution used by getAttrs, and the old value is always reported as null.
	 */
	public void notifyAttributeChanged(String... names){
		if(mJSONObject != null){
			for(String name : names){
				Object val = mJSONObject.opt(name);
				for (AttributeObserver observer : mListeners){
					observer.onAttributeChanged(getAttrs(), name, val, null);
				}
			}
		}
	}

    /**
     * Reports only one level deep. A top-level object value is reported per child as "key.child",
     * with the child value as both new and old value. Arrays and plain values are reported whole,
     * with a null old value. A non-null name is compared with the child key for nested values, so
     * "color" matches both "text.color" and a top-level "color".
     */
    public void notifyAttributeChanged(AttributeObserver observer, String name){
        if(mJSONObject != null){
        	//先复制key集合再遍历，避免遍历过程中的并发修改
        	synchronized (mJSONObject) {
				final Iterator<String> it = mJSONObject.keys();
				final Set<String> keys = new HashSet<String>();
				while (it.hasNext()) {
					keys.add(it.next());
				}
				for (String key : keys) {
					Object va = mJSONObject.opt(key);
					if (va instanceof JSONObject) {
						JSONObject attr = (JSONObject) va;
						Iterator<String> attrIt = attr.keys();
						while (attrIt.hasNext()) {
							String attrKey = attrIt.next();
							if (name != null && !name.equals(attrKey)) {
								continue;
							}
							Object attrValue = attr.opt(attrKey);
							observer.onAttributeChanged(getAttrs(), key + "."
									+ attrKey, attrValue, attrValue);
						}
					} else {
						if (name != null && !name.equals(key)) {
							continue;
						}
						observer.onAttributeChanged(getAttrs(), key, va, null);
					}
				}
			}
        }
    }
	
	/**
	 * 通知所有的listener属性内容变化了，主要是用于通知刷新
	 */
	public void notifyDataChange(){
		for (AttributeObserver observer : mListeners){
            notifyAttributeChanged(observer, null);
        }
	}

	public void unregisterAttributeObserver(AttributeObserver observer) {
		if (observer != null)
			mListeners.remove(observer);
	}
	
    public void clearAttributeObservers() {
		mListeners.clear();
	}
	
	/**
	 * DataAttrs view over a JSONObject. mAttrs is public and swappable, which scaleCopy relies on.
	 * mSubAttrs caches child views returned by get, and mDimenScale multiplies every getDimen
	 * result.
	 */
	public static class JSONAttrSet implements DataAttrs {
		public JSONObject mAttrs;
		final Map<String, JSONAttrSet> mSubAttrs;
		private float mDimenScale = 1f;
	
		public JSONAttrSet(JSONObject attrs) {
			mAttrs = attrs;
			mSubAttrs = new HashMap<String, JSONData.JSONAttrSet>();
		}
		
		/**
		 * Numbers are truncated through intValue. Strings are parsed as a double and cast, so
		 * "12.9" gives 12. Any other type, or unparsable text, gives def.
		 */
		public static int parseInt(Object v, int def) {
			if (v == null)
				return def;
			if (v instanceof Number)
				return ((Number)v).intValue();
			if (v instanceof String) {
				try {
				    return (int)Double.parseDouble((String)v);
				} catch (NumberFormatException e) {
				    
				}
				return def;
			}
			return def;
		}
		
		/**
		 * Exact long parsing comes first, so large integers keep every digit. "3.5" fails that
		 * step and falls back to a double parse, giving 3.
		 */
		public static long parseLong(Object v, long def) {
			if (v == null)
				return def;
			if (v instanceof Number)
				return ((Number)v).longValue();
			if (v instanceof String) {
				try {
					return Long.parseLong((String)v);
				} catch (Exception e) {
				    try {
                        return (long)Double.parseDouble((String)v);
                    } catch (NumberFormatException e1) {
                        
                    }
					return def;
				}
			}
			return def;
		}
	
		public static double parseDouble(Object v, double def) {
			if (v == null)
				return def;
			if (v instanceof Number)
				return ((Number)v).doubleValue();
			if (v instanceof String) {
				try {
					return Double.parseDouble((String)v);
				} catch (NumberFormatException e) {
					return def;
				}
			}
			return def;
		}
		
		/**
		 * Walks one segment per step. For "size.width" this is obj.opt("size"), then
		 * .opt("width"). Inside an array the segment must be an integer index, or
		 * UnsupportedOperationException is thrown. Landing on a non-container while segments
		 * remain returns null.
		 */
		private Object findValue(String[] names, JSONObject object) {
			Object value = object;
			String name;
			for (int i=0;i<names.length;++i) {
				name = names[i];
				if (value instanceof JSONObject) {
					value = ((JSONObject)value).opt(name);
				} else if (value instanceof JSONArray) {
					int index;
					try {
						index = Integer.parseInt(name);
					} catch (NumberFormatException e) {
						throw new UnsupportedOperationException(name + " should be a number", e);
					}
					value = ((JSONArray)value).opt(index);
				} else {
					return null;
				}
			}
			return value;
		}
		
		private Object findValue(String dotName, JSONObject object){
			return findValue(dotName.split("\\."), object);
		}
		
		@Override
		public String getStr(String name, String def) {
			// Dotted names go through findValue; any exception there is printed and treated as
			// absent, giving def. Non-string values are returned via toString. The typed getters
			// below follow the same split.
			if (name.contains(".")) {
				Object v = null;
				try {
					v = findValue(name, mAttrs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (v == null)
					return def;
				return v.toString();
			}
			return mAttrs.optString(name, def);
		}
	
		@Override
		public String getStr(String name) {
			return getStr(name, "");
		}
	
		@Override
		public int getInt(String name, int def) {
			if (name.contains(".")) {
				Object v = null;
				try {
					v = findValue(name, mAttrs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return parseInt(v, def);
			}
			return mAttrs.optInt(name, def);
		}
	
		@Override
		public int getInt(String name) {
			return getInt(name, 0);
		}
		
		@Override
		public float getFloat(String name, float def) {
			if (name.contains(".")) {
				Object v = null;
				try {
					v = findValue(name, mAttrs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return (float)parseDouble(v, def);
			}
			return (float)mAttrs.optDouble(name, def);
		}
		
		@Override
		public float getFloat(String name) {
			return getFloat(name, 0f);
		}
	
		@Override
		public float getDimen(String name, float def) {
			// Missing names read as "", not null, because getStr(name) defaults to "".
			String dim = getStr(name);
			if (dim == null)
				return def;
			// "auto" returns -2 unscaled, before mDimenScale is applied.
			if ("auto".equals(dim))
				return -2f;
			try {
				if (dim.endsWith("px")) {
					dim = dim.substring(0, dim.length() - 2);
				}
			} catch (NumberFormatException e) {
				return def;
			}
			// When the number cannot be read, def is used, and it is scaled as well. Example:
			// "20px" becomes "20", and with mDimenScale 1.5 the result is 30.
			Double temp = ValueUtil.toDouble(dim);
			float pix = def;
			if(temp != null){
				pix = temp.floatValue();
			}
			return pix * mDimenScale;
		}
	
		@Override
		public float getDimen(String name) {
			return getDimen(name, 0);
		}
	
		@Override
		public Map<String, ?> getMap(String name) {
			// No exception handling here, so a non-numeric index into an array propagates.
			// Anything but an object gives null.
			Object value = findValue(name, mAttrs);
			if (value instanceof JSONObject) {
				JSONObject json = (JSONObject)value;
				return json.getNameValuePairs();
			} else {
				return null;
			}
		}
		
		@Override
		public List<?> getList(String name) {
			Object value = findValue(name, mAttrs);
			if (value instanceof JSONArray) {
				JSONArray json = (JSONArray)value;
				return json.getValues();
			} else {
				return null;
			}
		}
		
		
		@Override
		public int getColor(String name, int def) {
			return ColorUtil.parse(getStr(name), def);
		}
		
		@Override
		public int getColor(String name) {
			return getColor(name, Color.TRANSPARENT);
		}
	
		public Integer setDimen(String string, int left) {
			// The int is stored as is, and the previous value is converted to an Integer.
			return ValueUtil.toInteger(set(string, left));
		}
	
		@Override
		public Object set(String name, Object value) {
			// Along a dotted path, each missing or null object segment is created as an object. It
			// is then replaced by an array if the next segment is numeric and by an object
			// otherwise, overwriting a mismatched value. Inside arrays nothing is created. For
			// example, "size.width" on {} creates "size" and puts width in it.
			if (name.contains(".")) {
				Object obj = mAttrs;
				String[] names = name.split("\\.");
				int index;
				for (int i=0;i<names.length-1;++i) {
					String s = names[i];
					if (obj instanceof JSONObject) {
						JSONObject jsonObject = (JSONObject)obj;
						if (!jsonObject.has(s) || jsonObject.isNull(s)) {
							try {
								jsonObject.putOpt(s, new JSONObject());
							} catch (JSONException e) {
							}
						}
						obj = jsonObject.opt(s);
						String nextName = names[i+1];
						try {
							Integer.parseInt(nextName);
							if (!(obj instanceof JSONArray)) {
								obj = new JSONArray();
								try {
									jsonObject.putOpt(s, obj);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (NumberFormatException e) {
							if (!(obj instanceof JSONObject)) {
								obj = new JSONObject();
								try {
									jsonObject.putOpt(s, obj);
								} catch (JSONException e2) {
									e2.printStackTrace();
								}
							}
						}
					} else if (obj instanceof JSONArray) {
						try {
							index = Integer.parseInt(s);
						} catch (NumberFormatException e) {
							throw new UnsupportedOperationException(s + " should be a number", e);
						}
						obj = ((JSONArray)obj).opt(index);
					} else {
						throw new UnsupportedOperationException(obj + " is not a JSONObject or JSONArray:" + s);
					}
				}
				String s = names[names.length-1];
				Object oldValue;
				if (obj instanceof JSONObject) {
					JSONObject jsonObj = (JSONObject)obj;
					oldValue = jsonObj.opt(s);
					try {
						// An equal value returns early without writing; null removes the key, and
						// a failed put also removes it.
						if (eq(oldValue, value))
							return oldValue;
						if (value == null) {
							jsonObj.remove(s);
						} else {
							jsonObj.putOpt(s, value);
						}
					} catch (JSONException e) {
						jsonObj.remove(s);
					}
				} else if (obj instanceof JSONArray) {
					// A non-numeric final segment here throws NumberFormatException to the caller.
					index =Integer.parseInt(s);
					JSONArray jsonArray = (JSONArray)obj;
					try {
						oldValue = jsonArray.opt(index);
						if (eq(oldValue, value))
							return oldValue;
						jsonArray.put(index, value);
					} catch (JSONException e) {
						throw new RuntimeException("set(" + s + "," + value + ") failed");
					}
				} else {
					throw new UnsupportedOperationException(obj + " is not a JSONObject or JSONArray:" + s);
				}
				return oldValue;
			}
			Object oldValue = mAttrs.opt(name);
			try {
				// NaN and infinite numbers are silently ignored, but only on this top-level path;
				// the dotted path above stores them as given.
				if (value instanceof Float && (Float.isNaN((Float)value) || Float.isInfinite((Float)value))) {
					return oldValue;
				} else if (value instanceof Double && (Double.isNaN((Double)value) || Double.isInfinite((Double)value))){
					return oldValue;
				} else if (eq(oldValue, value)) {
					return oldValue;
				} else if (value == null) {
					mAttrs.remove(name);
				} else {
					mAttrs.putOpt(name, value);
				}
				return oldValue;
			} catch (JSONException e) {
			    // The failure is reported through CrashReport rather than thrown, and the old
			    // value is returned.
			    RuntimeException runtimeException = new RuntimeException("set(" + name + "," + value + ") failed", e);
			    CrashReport.postCatchedException(runtimeException);
				return oldValue;
			}
		}
		
		/**
		 * Null-safe equals. Integer 1 and Float 1f are not equal, so such a change is still
		 * written.
		 */
		private static boolean eq(Object o1, Object o2) {
			if (o1 == null)	return o2 == null;
			return o1.equals(o2);
		}
	
		@Override
		public boolean getBool(String name, boolean def) {
			String s = getStr(name, null);
			if (s == null)
				return def;
			// Only "true", in any case, yields true; an absent name gives def.
			return Boolean.parseBoolean(s);
		}
	
		@Override
		public void setDimenScale(float scale) {
			mDimenScale = scale;
		}
		
		public boolean getBool(String s) {
			return getBool(s, false);
		}
	
		@Override
		public String toString() {
			return mAttrs.toString();
		}
	
		public JSONObject getAttrs() {
			return mAttrs;
		}
	
		@Override
		public Iterator<String> nameSet() {
			// Top-level keys only; nested fields appear under their parent key.
			return mAttrs.keys();
		}
		
		@Override
		public Object getObj(String name) {
			// Unlike the typed getters, a non-numeric array index here throws to the caller.
			return findValue(name, mAttrs);
		}

		@Override
		public long getLong(String name, long def) {
			if (name.contains(".")) {
				Object v = null;
				try {
					v = findValue(name, mAttrs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return parseLong(v, def);
			}
			return mAttrs.optLong(name, def);
		}

		/**
		 * Child sets are cached by name and keep the object they were built on; a cached set is
		 * rebuilt when that child object has been replaced.
		 */
		@Override
		public DataAttrs get(String name) {
			JSONObject o = mAttrs.optJSONObject(name);
			if (o == null) return null;
			
			JSONAttrSet as = mSubAttrs.get(name);
			if (as != null && as.mAttrs == o) return as;
			
			as = new JSONAttrSet(o);
			
			mSubAttrs.put(name, as);
			
			return as;
		}

	}

    public Bundle getEditorData() {
        // Created lazily and kept only in memory, so it never appears in toString or updateJSON
        // output.
        if (mEditorData == null) {
            mEditorData = new Bundle();
        }

        return mEditorData;
    }

	public void notifyEditorDataChange(String key) {
		// Ensures the bundle exists before observers read it. Each observer receives
		// KEY_EDITOR_DATA as the name and the changed key as both new and old value.
		getEditorData();
        for (AttributeObserver o: mListeners)
            o.onAttributeChanged(getAttrs(), KEY_EDITOR_DATA, key, key);
	}
    
	public static final String KEY_EDITOR_DATA = "@editor-data";
	private Bundle mEditorData;
	/**
	 * Returns the live list, so changes to it change who is notified.
	 */
	public List<AttributeObserver> getListeners() {
		if (mListeners == null) {
			return new ArrayList<AttributeObserver>();
		}
		return mListeners;
	}
}
