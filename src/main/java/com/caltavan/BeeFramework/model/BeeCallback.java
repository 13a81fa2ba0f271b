package com.caltavan.BeeFramework.model;

import com.androidquery.callback.AjaxCallback;

/**
 * The callback of a model's request; its url may be relative to the API base url (see BeeQuery).
 */
public class BeeCallback<T> extends AjaxCallback<T> {

}
