/*
 * Converts between colour strings and packed ARGB ints. parse dispatches on the string's form: a
 * leading # goes to parseHex, rgb(...) and rgba(...) are split on commas and read by parseNum and
 * parseFloat before being packed by rgb or rgba, and anything else is looked up as a lowercase
 * name in COLOURS by mapColour. Malformed input yields the caller's default, while an unknown name
 * yields 0. toHexString and toRgbaString go the other way, writing alpha only when a colour is not
 * fully opaque, and getRandom picks from a small fixed palette.
 */
package com.garlanex.components.postereditor.utils;

import android.text.TextUtils;

import com.garlanex.components.util.MathUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ColorUtil {
	/**
	 * Built once in the static block and wrapped unmodifiable; keys are lowercase, and some names
	 * share a value, such as the gray and grey spellings.
	 */
	private static final Map<String, Integer> COLOURS;

	static {
		Map<String, Integer> colours = new HashMap<String, Integer>();

		colours.put("aliceblue", -984833);
		colours.put("antiquewhite", -332841);
		colours.put("aqua", -16711681);
		colours.put("aquamarine", -8388652);
		colours.put("azure", -983041);
		colours.put("beige", -657956);
		colours.put("bisque", -6972);
		colours.put("black", -16777216);
		colours.put("blanchedalmond", -5171);
		colours.put("blue", -16776961);
		colours.put("blueviolet", -7722014);
		colours.put("brown", -5952982);
		colours.put("burlywood", -2180985);
		colours.put("cadetblue", -10510688);
		colours.put("chartreuse", -8388864);
		colours.put("chocolate", -2987746);
		colours.put("coral", -32944);
		colours.put("cornflowerblue", -10185235);
		colours.put("cornsilk", -1828);
		colours.put("crimson", -2354116);
		colours.put("cyan", -16711681);
		colours.put("darkblue", -16777077);
		colours.put("darkcyan", -16741493);
		colours.put("darkgoldenrod", -4684277);
		colours.put("darkgray", -5658199);
		colours.put("darkgreen", -16751616);
		colours.put("darkgrey", -5658199);
		colours.put("darkkhaki", -4343957);
		colours.put("darkmagenta", -7667573);
		colours.put("darkolivegreen", -11179217);
		colours.put("darkorange", -29696);
		colours.put("darkorchid", -6737204);
		colours.put("darkred", -7667712);
		colours.put("darksalmon", -1468806);
		colours.put("darkseagreen", -7357297);
		colours.put("darkslateblue", -12042869);
		colours.put("darkslategray", -13676721);
		colours.put("darkslategrey", -13676721);
		colours.put("darkturquoise", -16724271);
		colours.put("darkviolet", -7077677);
		colours.put("deeppink", -60269);
		colours.put("deepskyblue", -16728065);
		colours.put("dimgray", -9868951);
		colours.put("dimgrey", -9868951);
		colours.put("dodgerblue", -14774017);
		colours.put("firebrick", -5103070);
		colours.put("floralwhite", -1296);
		colours.put("forestgreen", -14513374);
		colours.put("fuchsia", -65281);
		colours.put("gainsboro", -2302756);
		colours.put("ghostwhite", -460545);
		colours.put("gold", -10496);
		colours.put("goldenrod", -2448096);
		colours.put("gray", -8355712);
		colours.put("green", -16744448);
		colours.put("greenyellow", -5374161);
		colours.put("grey", -8355712);
		colours.put("honeydew", -983056);
		colours.put("hotpink", -38476);
		colours.put("indianred", -3318692);
		colours.put("indigo", -11861886);
		colours.put("ivory", -16);
		colours.put("khaki", -989556);
		colours.put("lavender", -1644806);
		colours.put("lavenderblush", -3851);
		colours.put("lawngreen", -8586240);
		colours.put("lemonchiffon", -1331);
		colours.put("lightblue", -5383962);
		colours.put("lightcoral", -1015680);
		colours.put("lightcyan", -2031617);
		colours.put("lightgoldenrodyellow", -329006);
		colours.put("lightgray", -2894893);
		colours.put("lightgreen", -7278960);
		colours.put("lightgrey", -2894893);
		colours.put("lightpink", -18751);
		colours.put("lightsalmon", -24454);
		colours.put("lightseagreen", -14634326);
		colours.put("lightskyblue", -7876870);
		colours.put("lightslategray", -8943463);
		colours.put("lightslategrey", -8943463);
		colours.put("lightsteelblue", -5192482);
		colours.put("lightyellow", -32);
		colours.put("lime", -16711936);
		colours.put("limegreen", -13447886);
		colours.put("linen", -331546);
		colours.put("magenta", -65281);
		colours.put("maroon", -8388608);
		colours.put("mediumaquamarine", -10039894);
		colours.put("mediumblue", -16777011);
		colours.put("mediumorchid", -4565549);
		colours.put("mediumpurple", -7114533);
		colours.put("mediumseagreen", -12799119);
		colours.put("mediumslateblue", -8689426);
		colours.put("mediumspringgreen", -16713062);
		colours.put("mediumturquoise", -12004916);
		colours.put("mediumvioletred", -3730043);
		colours.put("midnightblue", -15132304);
		colours.put("mintcream", -655366);
		colours.put("mistyrose", -6943);
		colours.put("moccasin", -6987);
		colours.put("navajowhite", -8531);
		colours.put("navy", -16777088);
		colours.put("oldlace", -133658);
		colours.put("olive", -8355840);
		colours.put("olivedrab", -9728477);
		colours.put("orange", -23296);
		colours.put("orangered", -47872);
		colours.put("orchid", -2461482);
		colours.put("palegoldenrod", -1120086);
		colours.put("palegreen", -6751336);
		colours.put("paleturquoise", -5247250);
		colours.put("palevioletred", -2396013);
		colours.put("papayawhip", -4139);
		colours.put("peachpuff", -9543);
		colours.put("peru", -3308225);
		colours.put("pink", -16181);
		colours.put("plum", -2252579);
		colours.put("powderblue", -5185306);
		colours.put("purple", -8388480);
		colours.put("red", -65536);
		colours.put("rosybrown", -4419697);
		colours.put("royalblue", -12490271);
		colours.put("saddlebrown", -7650029);
		colours.put("salmon", -360334);
		colours.put("sandybrown", -744352);
		colours.put("seagreen", -13726889);
		colours.put("seashell", -2578);
		colours.put("sienna", -6270419);
		colours.put("silver", -4144960);
		colours.put("skyblue", -7876885);
		colours.put("slateblue", -9807155);
		colours.put("slategray", -9404272);
		colours.put("slategrey", -9404272);
		colours.put("snow", -1286);
		colours.put("springgreen", -16711809);
		colours.put("steelblue", -12156236);
		colours.put("tan", -2968436);
		colours.put("teal", -16744320);
		colours.put("thistle", -2572328);
		colours.put("tomato", -40121);
		colours.put("turquoise", -12525360);
		colours.put("violet", -1146130);
		colours.put("wheat", -663885);
		colours.put("white", -1);
		colours.put("whitesmoke", -657931);
		colours.put("yellow", -256);
		colours.put("yellowgreen", -6632142);

		COLOURS = Collections.unmodifiableMap(colours);
	}
	
	/**
	 * Palette that getRandom picks from.
	 */
	public static final int[] Colors = new int[] {
			0xffe2ede6, 
			0xfff4ecd8, 
			0xfff3e8ea, 
			0xffdaeff1, 
			0xffdfe6ee,
			};

	/**
	 * Map a CSS colour string to its RGB value.
	 */
	public static Integer mapColour(String colour) {
		// Lowercasing makes the lookup case-insensitive; a null argument would throw here, which
		// parse avoids by handling null and empty strings first. Unknown names give 0 rather than
		// any default, so parse("nosuchcolour", def) returns 0, not def.
		Integer c = COLOURS.get(colour.toLowerCase());
		if (c == null)
			// return transparent color
			return 0;
		return c.intValue();
	}

	private static Integer rgb(int r, int g, int b) {
		// Alpha is forced to 0xff and each channel is masked to its low 8 bits, so 256 becomes 0
		// and rgb(1, 2, 3) packs to 0xff010203.
		return 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
	}

	private static Integer rgba(int r, int g, int b, float a) {
	    // Alpha from 0 to 1 is scaled to 0 to 255 and truncated: 0.5 gives 127 and 1 gives 255.
	    int ai = (int) (a * 0xff);
		return ((ai & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
	}

	private static int parseNum(String v) throws NumberFormatException {
		v = v.trim();
		// A percentage maps onto 0 to 255 with rounding, so "50%" gives 128 (127.5 rounded up);
		// otherwise the text must be a plain integer or NumberFormatException propagates to parse.
		if (v.endsWith("%")) {
			// parse as percentage
			return Math.round((Float.parseFloat(v.substring(0, v.length() - 1)) / 100.0f) * 255);
		} else {
			return Integer.parseInt(v);
		}
	}

	private static float parseFloat(String v) {
		// A percentage here becomes a fraction, so "50%" gives 0.5, the same as the plain 0 to 1
		// alpha form.
		if (v.endsWith("%")) {
			return Float.parseFloat(v.substring(0, v.length() - 1)) / 100.0f;
		} else {
			return Float.parseFloat(v);
		}
	}

	/**
	 * Parse certain colour string formats.
	 * 
	 * @param v
	 *            colour string, either in the <code>#rgb</code>, <code>#rrggbb</code>,
	 *            <code>#aarrggbb</code>, <code>rgb()</code>, <code>rgba()</code>
	 *            or the CSS colour name format.
	 * @param def
	 *            default value
	 * @return parsed RGB value
	 */
	public static int parse(String v, int def) {
		// Trimming first means whitespace-only input counts as empty and returns def.
		if (v != null) {
			v = v.trim();
		}
		if (TextUtils.isEmpty(v)) {
			return def;
		} else if (v.startsWith("#")) {
			try {
				return parseHex(v, def);
			} catch (NumberFormatException e) {
				return def;
			}
		} else if (v.startsWith("rgb(") && v.endsWith(")")) {
			// Only the first three parts are used, so extra parts are ignored; fewer than three
			// raise ArrayIndexOutOfBoundsException, which returns def. The prefix check is
			// case-sensitive, so "RGB(1,2,3)" falls through to mapColour and gives 0.
			String[] values = v.substring(4, v.length() - 1).split(",");
			try {
				return rgb(parseNum(values[0]), parseNum(values[1]), parseNum(values[2]));
			} catch (NumberFormatException e) {
				return def;
			} catch (ArrayIndexOutOfBoundsException e) {
				return def;
			}
		} else if (v.startsWith("rgba(") && v.endsWith(")")) {
			// Needs four parts, the last being alpha as a 0 to 1 fraction or a percentage.
			String[] values = v.substring(5, v.length() - 1).split(",");
			try {
				return rgba(parseNum(values[0]), parseNum(values[1]), parseNum(values[2]), parseFloat(values[3]));
			} catch (NumberFormatException e) {
				return def;
			} catch (ArrayIndexOutOfBoundsException e) {
				return def;
			}
		} else {
			return mapColour(v);
		}
	}
	
	public static int parseHex(String colorString, int def) {
	    // Use a long for initial parse so that eight-digit values fit
	    long color = Long.parseLong(colorString.substring(1), 16);
	    // Length counts the #. For "#abc", color is 0xabc, and multiplying each nibble by 0x11
	    // repeats it, giving 0xaabbcc.
	    if (colorString.length() == 4) {
	        // Expand #rgb to #rrggbb
	        long r = (color >> 8) & 0xf;
	        long g = (color >> 4) & 0xf;
	        long b = color & 0xf;
	        color = ((r * 0x11) << 16) | ((g * 0x11) << 8) | (b * 0x11);
	    }
	    // Six-digit and expanded three-digit forms get full alpha, so "#abc" ends as 0xffaabbcc;
	    // eight digits keep their own alpha, so "#80ff0000" casts to the int 0x80ff0000; any other
	    // length returns def. Non-hex characters or a bare "#" make Long.parseLong throw
	    // NumberFormatException to the caller.
	    if (colorString.length() == 7 || colorString.length() == 4) {
	        // Set the alpha value
	        color |= 0x00000000ff000000;
	    } else if (colorString.length() != 9) {
	        return def;
	    }
	    return (int) color;
	}

	private static final char[] UPPER_CASE_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	public static String toHexString(int color) {
		
		// Opaque colours print six digits without alpha, and anything below alpha 255 prints all
		// eight, so 0xff0000ff gives "#0000FF" and 0x80ff0000 gives "#80FF0000".
		int minWidth = 6;
		
		int a = color >>> 24; // get alpha
		int i = color & 0xffffff;
		if (a < 255) {
			i |= a << 24;
			minWidth = 8;
		}
		
		int bufLen = 8;
		char[] buf = new char[bufLen];
	    int cursor = bufLen;

	    final char[] digits = UPPER_CASE_DIGITS;

	    // Digits are written from the right; the loop runs until no set bits remain and at least
	    // minWidth digits exist, which pads with leading zeros. Eight chars are enough for any
	    // 32-bit value.
	    do {
  	    	buf[--cursor] = digits[i & 0xf];
	    } while ((i >>>= 4) != 0 || (bufLen - cursor) < minWidth);
	    
	    return "#"+new String(buf, cursor, bufLen - cursor);
	}
	
	public static String toRgbaString(int color) {
		int a = color >>> 24; // get alpha
		// Shifts bind tighter than &, so each line extracts one 8-bit channel.
		int r = color >> 16 & 0xff;
		int g = color >> 8 & 0xff;
		int b = color & 0xff;
		StringBuilder builder = new StringBuilder();
		builder.append("rgb");
		// Alpha is written only when the colour is not opaque, switching the prefix to rgba so
		// parse reads the string back in the matching form.
		if ( a < 255) {
			builder.append('a');
		}
		builder.append('(');
		builder.append(r);
		builder.append(',');
		builder.append(g);
		builder.append(',');
		builder.append(b);
		if ( a < 255) {
			builder.append(',');
			// Alpha becomes whole percent, truncated, then hundredths: alpha 128 gives 128 / 2.55,
			// about 50.2, truncated to 50 and printed as roughly 0.5.
			builder.append((int)(a/2.55f) * 0.01f);
		}
		builder.append(')');
		return builder.toString();
	}
	
	/**
     * 从预设颜色中随机取一个整型颜色值
     * @return color
     */
    public static int getRandom(){
    	// The index comes from MathUtils.randomInt with bounds 0 and Colors.length.
    	return Colors[MathUtils.randomInt(0, Colors.length)];
    }
}
