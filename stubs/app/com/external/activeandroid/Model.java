/*
 * Replacement, in stubs/, for the ActiveAndroid library's Model that the app's protocol classes
 * extend. The app never saves them, so the base class holds nothing.
 */
package com.external.activeandroid;

public class Model {

}
