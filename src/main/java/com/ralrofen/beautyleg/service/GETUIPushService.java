/*
 * Subclasses the push SDK's PushService without adding any behavior.
 */
package com.ralrofen.beautyleg.service;

import com.igexin.sdk.PushService;

public class GETUIPushService extends PushService {

}
