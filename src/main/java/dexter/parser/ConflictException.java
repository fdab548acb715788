package dexter.parser;

/**
 * Unchecked, like its parent, so callers need not declare it.
 */
public class ConflictException extends DynamicParserException {
    /**
     * Constructs a ConflictException with the specified detail message.
     *
     * @param string the detail message
     */
    public ConflictException(  String string ) { super( string ); }
}
