// Stand-in for Twitter's search server, which can't be had here: a small local HTTP server that
// answers twitter4j's GET /1.1/search/tweets.json by really searching a tweets data file (q, lang,
// result_type, count, max_id), and answers the media and avatar URLs it hands out with a small PNG
// of one colour. twitter4j finds it through the system property twitter4j.restBaseURL.
package searchserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class SearchServer {
	/**
	 * Parsed once in the constructor. Every tweet needs text, lang, id, favorite_count, a user
	 * object and a boolean media field, or search and status fail on a null element.
	 */
	private final JsonArray tweets;
	private final HttpServer server;
	/** The query string of each search asked, in order. */
	public final List<String> searches = new CopyOnWriteArrayList<String>();

	/** Serves the tweets of the file (a JSON array) on a free port of this machine's loopback. */
	public SearchServer(String tweetsFile) throws IOException {
		try (FileReader reader = new FileReader(tweetsFile)) {
			tweets = JsonParser.parseReader(reader).getAsJsonArray();
		}
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default. The
		// server starts before the constructor returns, so restBaseURL works at once.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/1.1/search/tweets.json", this::search);
		server.createContext("/images/", this::image);
		server.start();
	}

	/** The value for twitter4j.restBaseURL. */
	public String restBaseURL() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/1.1/";
	}

	public void stop() {
		server.stop(0);
	}

	private void search(HttpExchange exchange) throws IOException {
		// Pairs are split on the raw query and decoded afterwards, so an encoded & or = inside a
		// value splits nothing. q is required; lang, result_type, count and max_id are optional.
		String query = exchange.getRequestURI().getRawQuery();
		searches.add(query);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			String[] nameValue = pair.split("=", 2);
			// A name without "=" gets an empty value, and a repeated name keeps its last value.
			params.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
		}
		// Matching is a case-insensitive substring test, so "#momentcam" finds "Tweet 3117
		// #MomentCam".
		String text = params.get("q").toLowerCase();
		String lang = params.get("lang");
		// max_id is inclusive: a tweet whose id equals it is still returned.
		long maxId = params.containsKey("max_id") ? Long.parseLong(params.get("max_id")) : Long.MAX_VALUE;
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : tweets) {
			JsonObject tweet = element.getAsJsonObject();
			if (tweet.get("text").getAsString().toLowerCase().contains(text)
					&& (lang == null || lang.isEmpty() || lang.equals(tweet.get("lang").getAsString()))
					&& tweet.get("id").getAsLong() <= maxId) {
				found.add(tweet);
			}
		}
		// Negating the id sorts the highest, newest id first.
		Comparator<JsonObject> newest = Comparator.comparingLong(tweet -> -tweet.get("id").getAsLong());
		// With popular, the most favourites come first and ties go newest first. With
		// favourites/ids 5/10, 5/12 and 9/3 the order is 3, 12, 10. Any other result_type is
		// newest first.
		found.sort("popular".equals(params.get("result_type"))
				? Comparator.comparingInt((JsonObject tweet) -> -tweet.get("favorite_count").getAsInt()).thenComparing(newest)
				: newest);
		// Defaults to 15; a count above the number found returns all of them.
		int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 15;
		// Built from the request's Host header, so image URLs point back at whatever address the
		// client used.
		String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
		JsonArray statuses = new JsonArray();
		for (JsonObject tweet : found.subList(0, Math.min(count, found.size()))) {
			statuses.add(status(tweet, images));
		}
		JsonObject answer = new JsonObject();
		answer.add("statuses", statuses);
		// The empty metadata carries no paging data.
		answer.add("search_metadata", new JsonObject());
		send(exchange, "application/json", answer.toString().getBytes("UTF-8"));
	}

	/** The tweet as the search API gives it, its avatar and media (if it has any) on this server. */
	private static JsonObject status(JsonObject tweet, String images) {
		// The copy is needed because remove below would otherwise delete the media flag from the
		// stored tweet and break later searches.
		JsonObject status = tweet.deepCopy();
		String id = tweet.get("id").getAsString();
		// The avatar path carries the tweet id, so each tweet's avatar gets its own colour.
		status.getAsJsonObject("user").addProperty("profile_image_url", images + "avatar" + id + "_normal.png");
		JsonArray media = new JsonArray();
		// remove both takes the flag out of the answer and returns its value; true adds one photo
		// entity.
		if (status.remove("media").getAsBoolean()) {
			JsonObject entity = JsonParser.parseString("{\"type\":\"photo\",\"indices\":[0,0],\"sizes\":{}}").getAsJsonObject();
			entity.addProperty("id", tweet.get("id").getAsLong());
			// All five URL fields name the same PNG, so whichever field the app reads, it fetches
			// from this server.
			for (String name : new String[] { "media_url", "media_url_https", "url", "display_url", "expanded_url" }) {
				entity.addProperty(name, images + "media" + id + ".png");
			}
			media.add(entity);
		}
		JsonObject entities = new JsonObject();
		// The media array is always present and stays empty for a tweet without a photo.
		entities.add("media", media);
		status.add("entities", entities);
		return status;
	}

	/** A PNG of one colour, taken from the image's name, so that each image differs. */
	private void image(HttpExchange exchange) throws IOException {
		// Fixed at 48 by 48, the width the tests wait for.
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		// Any path under /images/ is answered. The path's hash is multiplied and masked to 24
		// bits, so one path always gives one colour and different paths usually differ.
		int colour = (int) (exchange.getRequestURI().getPath().hashCode() * 2654435761L) & 0xFFFFFF;
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// Every answer is a 200 with a known Content-Length.
		exchange.sendResponseHeaders(200, body.length);
		// Closing the body stream ends the exchange.
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
