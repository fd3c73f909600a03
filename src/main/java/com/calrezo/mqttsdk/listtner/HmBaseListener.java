/*
 * Empty listener base class with no fields or methods.
 */
package com.calrezo.mqttsdk.listtner;

public class HmBaseListener {

}
