// Stand-in for the host server's logger: writes to standard error.
package weblogic.i18n.logging;

public class NonCatalogLogger {
    private final String name;

    public NonCatalogLogger(String name) {
        this.name = name;
    }

    public void error(String message, Throwable t) {
        System.err.println("<Error> <" + name + "> " + message);
        t.printStackTrace();
    }
}
