/*
 * A JUnit rule that reads the content server address from the app's strings.xml and starts Jetty
 * on that address's port. Jetty serves stubs/content/ as plain files and is stopped after the
 * class.
 */
package kr.co.sysavan.mouk1.en_base;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.util.resource.ResourceFactory;
import org.junit.rules.ExternalResource;

/**
 * Serves stubs/content/ with Jetty at the address the app's content_server_url setting names, for
 * a test class (as its @ClassRule, before the app starts).
 */
public final class ContentServer extends ExternalResource {

	private Server server = null;

	@Override
	protected void before() throws Exception {
		// Paths are relative to the working directory the tests run in.
		String values = new String(Files.readAllBytes(Path.of("res/values/strings.xml")), StandardCharsets.UTF_8);
		// Captures the element text up to the first '<'.
		Matcher m = Pattern.compile("name=\"content_server_url\">([^<]+)<").matcher(values);
		if (!m.find()) {
			throw new IllegalStateException("no content_server_url in res/values/strings.xml");
		}
		server = new Server(new URL(m.group(1)).getPort());
		ResourceHandler files = new ResourceHandler();
		files.setBaseResource(ResourceFactory.of(files).newResource(Path.of("stubs/content").toAbsolutePath()));
		// No directory listings; only files are served.
		files.setDirAllowed(false);
		server.setHandler(files);
		server.start();
	}

	@Override
	protected void after() {
		try {
			server.stop();
		} catch (Exception e) {
			// after can't throw checked exceptions, so a stop failure is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
