package talbezo.export;

/**
 * Thrown when a report cannot be written; carries what went wrong as its cause.
 */
public class ExportException extends Exception
{
    public ExportException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
