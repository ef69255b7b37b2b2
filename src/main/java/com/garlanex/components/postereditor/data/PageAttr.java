/*
 * Names the page attribute keys used with DataAttrs; dotted keys such as "background.image"
 * address a field inside a nested object.
 */
package com.garlanex.components.postereditor.data;

public interface PageAttr {
	public String pageIndex = "pageIndex";

	public String STAY_TIME = "stayTime";
	
	public String bgImage = "background.image";
	public String bgMode = "background.mode";
	
	public String height = "size.height";
	public String width = "size.width";
	
	public String BG_PIC = "bgpic";// 背景图
	public String BG_COLOR = "bgcolor";// 背景颜色
	public String BG_PIC_TYPE = "bgpictype";
	/**
	 * JSONData rewrites these two keys when they hold "auto".
	 */
	public String BG_PIC_WIDTH = "bgpicwidth";
	public String BG_PIC_HEIGHT = "bgpicheight";
	public String BG_PIC_TOP = "bgpictop";
	public String BG_PIC_LEFT = "bgpicleft";
	public String BG_PIC_SIZE = "bgpicsize";
	public String THUMBNAIL = "thumbnail";
	public String MAGIC = "magic";
}
