/*
 * Turns a caught exception into a checked exception tagged with a byte error type and, for server
 * replies, an int code. forSocketError and forNetworkError classify by exception class, wrap marks
 * any cause as unknown, and withCode records a server error code without a cause.
 */
package com.fenbevan.common;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.a.a.b.t;

public final class NetworkException extends Exception implements Thread.UncaughtExceptionHandler {
    private static final long serialVersionUID = -5745704541168603844L;

    public static final byte SERVER_ERROR = 3;

    public static final byte UNKNOWN_ERROR = 4;

    public static final byte HOST_NOT_FOUND_ERROR = 1;

    public static final byte SOCKET_ERROR = 2;

    public static final byte IO_ERROR = 6;

    public static final byte NON_IO_ERROR = 7;

    private byte errorType;

    private int errorCode;

    /**
     * Set only by the private no-argument constructor; instances made by the factories leave it
     * null.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private NetworkException() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    private NetworkException(byte type, int code, Exception e) {
        super(e);

        this.errorType = type;
        this.errorCode = code;
    }

    public static NetworkException forSocketError(Exception e) {
        // ConnectException is a subclass of SocketException, so this test must stay ahead of the
        // SocketException branch, or refused connections would become SOCKET_ERROR.
        if(e instanceof UnknownHostException || e instanceof ConnectException) {
            return new NetworkException(NetworkException.HOST_NOT_FOUND_ERROR, 0, e);
        }
        else if(e instanceof t) {
            return wrap(e);
        }
        else if(e instanceof SocketException) {
            return new NetworkException(NetworkException.SOCKET_ERROR, 0, e);
        }

        return wrap(e);
    }

    public static NetworkException forNetworkError(Exception e) {
        // UnknownHostException and ConnectException are IOException subclasses, so this branch
        // must come first. An UnknownHostException gives HOST_NOT_FOUND_ERROR, a plain IOException
        // gives IO_ERROR and a RuntimeException gives NON_IO_ERROR.
        if(e instanceof UnknownHostException || e instanceof ConnectException) {
            return new NetworkException(NetworkException.HOST_NOT_FOUND_ERROR, 0, e);
        }
        else if(e instanceof IOException) {
            return new NetworkException(NetworkException.IO_ERROR, 0, e);
        }

        return new NetworkException(NetworkException.NON_IO_ERROR, 0, e);
    }

    public static NetworkException wrap(Exception e) {
        return new NetworkException(NetworkException.UNKNOWN_ERROR, 0, e);
    }

    public static NetworkException withCode(int errorCode) {
        return new NetworkException(NetworkException.SERVER_ERROR, errorCode, null);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if(ex == null) {
            if(previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }

}
