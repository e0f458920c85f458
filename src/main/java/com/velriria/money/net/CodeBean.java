/*
 * Declares CodeBean, a public class with no fields or methods.
 */
package com.velriria.money.net;

public class CodeBean  {
}
