/*
 * An empty class; mapping a JSON response onto it keeps no values.
 */
package com.velriria.money.bean;

public class UploadFileResultBean {
}
