/* Stand-in for the game's switch server, on loopback only: a POST to /gameswitch/getOneSwitch.php
 * is answered with the number the server was started with, as plain digits. */
package gameswitch;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Scanner;

public class SwitchServer {
	public static HttpServer start(int port, final int number) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/gameswitch/getOneSwitch.php", exchange -> {
			Scanner posted = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
			Log.i("SwitchServer", exchange.getRequestMethod() + " " + (posted.hasNext() ? posted.next() : ""));
			byte[] answer = String.valueOf(number).getBytes("UTF-8");
			exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		return server;
	}
}
