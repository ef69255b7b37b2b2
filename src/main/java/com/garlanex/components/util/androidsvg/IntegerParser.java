/*
 * Parses an unsigned hexadecimal number from part of a string, returning its value and the index
 * where parsing stopped, or null when no digit is found or the value passes 32 bits.
 */
package com.garlanex.components.util.androidsvg;

class IntegerParser
{
   private long value = 0;
   private int  pos = 0;


   private IntegerParser(long value, int pos)
   {
      this.value = value;
      this.pos = pos;
   }


   int getEndPos()
   {
      return pos;
   }


   public int value()
   {
      return (int) value;
   }


   static IntegerParser parseHex(String input, final int startpos, final int len)
   {
      int pos = startpos;
      long value = 0;

      if (pos >= len)
         return null;

      for ( ; pos < len; pos++) {
         char ch = input.charAt(pos);
         if (ch >= '0' && ch <= '9') {
            value = 16 * value + (ch - '0');
         } else if (ch >= 'A' && ch <= 'F') {
            value = 16 * value + (ch - 'A') + 10;
         } else if (ch >= 'a' && ch <= 'f') {
            value = 16 * value + (ch - 'a') + 10;
         } else {
            break;
         }
         // Checked after each digit, so "1FFFFFFFF" fails at its ninth digit; value() casts to
         // int, so "FFFFFFFF" gives -1.
         if (value > 0xFFFFFFFFL)
            return null;
      }

      if (pos == startpos)
         return null;

      return new IntegerParser(value, pos);
   }

}
