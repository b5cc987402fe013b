package unnamed;

/**
 * ConsoleLogger, a simple logger, which just outputs the messages to stdout and stderr
 */
public class ConsoleLogger implements Logger
{

	/**
	 * Logs message to Stderr
	 * 
	 */
	@Override
	public void error(final String message, final String ID, final int line)
	{
		System.err.println(ID + "("+ line + "): " + message + " (ERROR)");
	}


	/**
	 * Logs message to Stdout
	 * 
	 */
	@Override
	public void note(final String message, final String ID, final int line)
	{
		System.out.println(ID + "(" + line + "): " +message + " (NOTE)");
	}

	/**
	 * Logs message to Stdout
	 * 
	 */
	@Override
	public void warning(final String message, final String ID, final int line)
	{
		System.out.println(ID + "(" + line + "): " +message + " (WARNING)");
	}
	
	
}
