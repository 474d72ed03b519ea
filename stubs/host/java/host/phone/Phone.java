// The phone's part of the start: starts the shop server's stand-in (unless -Dshop.domain is given), then runs the app
// under Robolectric (PhoneSession), which reads commands from standard input.
package host.phone;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Phone {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		if (System.getProperty("shop.domain") == null) {
			try {
				Object server = Class.forName("host.server.ShopServer").getMethod("start", int.class).invoke(null, 0);
				System.setProperty("shop.domain", baseUrl(server));
				System.out.println("server: " + System.getProperty("shop.domain"));
			} catch (ClassNotFoundException e) {
				System.out.println("no host.server.ShopServer: the app keeps its own server address");
			}
		}
		if (!Object.class.getModule().isOpen("java.util", Phone.class.getModule()))
			System.out.println("note: without --add-opens java.base/java.util=ALL-UNNAMED the phone does not wait for the app's Timer tasks");
		Thread exit = new Thread(() -> System.out.println("the app ended its process"));
		Runtime.getRuntime().addShutdownHook(exit);
		Result r = new JUnitCore().run(PhoneSession.class);
		Runtime.getRuntime().removeShutdownHook(exit);
		for (Failure f : r.getFailures())
			System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	// the server's "http://127.0.0.1:PORT/" from whichever getter it has: a String one, else a port
	static String baseUrl(Object server) throws Exception {
		Integer port = null;
		for (Method m : server.getClass().getMethods()) {
			if (m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class)
				continue;
			if (m.getReturnType() == String.class) {
				String s = (String) m.invoke(server);
				if (s != null && s.startsWith("http"))
					return s.endsWith("/") ? s : s + "/";
			} else if (m.getReturnType() == int.class && m.getName().toLowerCase().contains("port"))
				port = (Integer) m.invoke(server);
		}
		if (port == null)
			throw new IllegalStateException("ShopServer has no base URL or port getter");
		return "http://127.0.0.1:" + port + "/";
	}
}
