package dexter.parser;

/**
 * Runtime exception to be thrown when an error occurs with the parsers dynamic graph
 */
public class DynamicParserException extends RuntimeException{
    /**
     * Constructs a DynamicParserException with the specified detail message.
     *
     * @param string the detail message
     */
    public DynamicParserException( String string ) {
        // Unchecked, so graph errors propagate without throws clauses.
        super( string );
    }
}
