/*
 * Checked exception for SVG parse failures, with package-private constructors.
 */
package com.garlanex.components.util.androidsvg;

public class SVGParseException extends Exception
{
   SVGParseException(String msg)
   {
      super(msg);
   }

   SVGParseException(String msg, Throwable cause)
   {
      super(msg, cause);
   }
}
