/*
 * IOException subclass that the network interceptors throw when no network is available.
 */
package org.mj.zippo.exception;

import java.io.IOException;

public class NoNetException extends IOException{

    public NoNetException(){
        super();
    }

}
