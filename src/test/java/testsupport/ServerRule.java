package testsupport;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/** Starts the replacement server on a free port for one test class and points the clients at it. */
public class ServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
