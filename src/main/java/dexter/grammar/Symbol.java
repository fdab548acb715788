package dexter.grammar;

import java.io.Serializable;

/** Marker interface for items in production Bodies **/
public interface Symbol extends Serializable{
    /**
     * Implementations must override both methods consistently, since symbols are used as hash
     * keys.
     */
    public int hashCode();
    public boolean equals(Object obj);
}
