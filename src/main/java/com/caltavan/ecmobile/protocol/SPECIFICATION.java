package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

/**
 * A goods specification that a SPECIFICATION_VALUE belongs to. Nothing reads its fields yet.
 */
public class SPECIFICATION extends Model {
}
