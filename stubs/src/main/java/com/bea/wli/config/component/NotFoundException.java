// Stand-in for the host server's exception for a resource that the configuration does not hold.
package com.bea.wli.config.component;

public class NotFoundException extends Exception {
    public NotFoundException(String message) {
        super(message);
    }
}
