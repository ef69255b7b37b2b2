/*
 * Holds a compile-time debug flag for the package, set off.
 */
package com.garlanex.components.util.androidsvg;

class LibConfig
{
   static final boolean  DEBUG = false;
}
