/*
 * Serializable message holding a single backToFront flag, which defaults to false and is set
 * through the constructor.
 */
package com.control.matrix.bean;

import java.io.Serializable;

public class EB_BackToFront implements Serializable {

    public boolean backToFront = false;

    public EB_BackToFront(boolean backToFront) {
        this.backToFront = backToFront;
    }
}
