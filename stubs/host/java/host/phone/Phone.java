// The phone's part of the start: starts the shop server's stand-in (unless -Dshop.domain is given), then runs the app
// under Robolectric (PhoneSession), which reads commands from standard input.
package host.phone;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

import host.server.ShopServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Phone {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		if (System.getProperty("shop.domain") == null) {
			System.setProperty("shop.domain", ShopServer.start(0).url());
			System.out.println("server: " + System.getProperty("shop.domain"));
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
}
