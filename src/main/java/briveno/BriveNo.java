/*
 * Mutable holder for one float, zero unless the constructor is given a value.
 */
package briveno;

public final class BriveNo {
    public float value;

    public BriveNo() {
        this.value = 0f;
    }
    
    public BriveNo(float value) {
        this.value = value;
    }
}
