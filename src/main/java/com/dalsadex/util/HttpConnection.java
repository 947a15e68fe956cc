/*
 * Sends one JSON POST to a URL and returns the outcome as a map of strings rather than throwing.
 * getResponse first reads the proxy file that getProxyConf finds under the user's home; each value
 * there is AES256-decrypted with the fixed key, and the results set the proxy and its Basic
 * credentials. It then writes the body, reads the reply from the normal or the error stream, and
 * maps the HTTP status to Status and ErrorCode. Any failure, including a bad proxy file, ends in
 * the catch and yields an Error map with an empty body.
 */
package com.dalsadex.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Posts JSON to the server, through the proxy saved by ProxySettings when there is one.
 */
public class HttpConnection {

    private static final Logger logger = Logger.getLogger(HttpConnection.class);

    /**
     * Returns "Status" ("Success" or "Error"), "ErrorCode" (the HTTP status when it was not 200,
     * else the failure's message) and "responseString" (the body).
     */
    public Map getResponse(String url, String json) {
        // The map always gets all three keys, on success, on an HTTP error and in the catch, so
        // callers can read them without checking for absence.
        Map map = new HashMap();
        try {
            Properties proxyConf = getProxyConf();
            Proxy proxy = Proxy.NO_PROXY;
            // With no config file the connection stays direct; tests get this by giving every test
            // a new, empty home folder.
            if (proxyConf != null) {
                String address = decrypt(proxyConf, "PROXY_ADDRESS");
                // A port that does not decrypt to a decimal number throws NumberFormatException,
                // which the catch turns into an Error map.
                int port = Integer.parseInt(decrypt(proxyConf, "PROXY_PORT"));
                logger.info("Connecting through proxy " + address + ":" + port);
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address, port));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The file is read once, and the same Properties object supplies both the proxy
            // address and these credentials, joined as "user:password" and Base64-encoded after
            // the word "Basic".
            if (proxyConf != null) {
                String credentials = decrypt(proxyConf, "USERNAME") + ":" + decrypt(proxyConf, "PASSWORD");
                connection.setRequestProperty("Proxy-Authorization",
                        "Basic " + Base64Service.encode(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();

            // getResponseCode sends the request and waits for the reply; the status then picks the
            // stream, because getInputStream throws for codes of 400 and above.
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getErrorStream may be null when the server sent no body, which leaves responseString
            // empty.
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                in.close();
            }
            map.put("responseString", new String(body.toByteArray(), StandardCharsets.UTF_8));
            // Only 200 counts as success; a 201 or 204 still has its body read but gives Status
            // "Error" and ErrorCode such as "204".
            if (code == HttpURLConnection.HTTP_OK) {
                map.put("Status", "Success");
                map.put("ErrorCode", "");
            } else {
                map.put("Status", "Error");
                map.put("ErrorCode", code + "");
            }
        } catch (Exception ex) {
            // ErrorCode takes the exception's message, which can be null, so callers cannot rely
            // on it being a number.
            logger.info("Error connecting to " + url, ex);
            map.put("Status", "Error");
            map.put("ErrorCode", ex.getMessage());
            map.put("responseString", "");
        }
        return map;
    }

    /**
     * The saved proxy settings, read from the same file ProxySettings writes, or null when none
     * are saved.
     */
    private Properties getProxyConf() throws Exception {
        // The folder name is appended to user.home, so pointing user.home elsewhere, as PcTest
        // does, changes which config file is read.
        String userHomeDir = System.getProperty("user.home") + "\\nDscUtilityLog\\";
        File confFile = new File(userHomeDir + "\\config.txt");
        if (!confFile.exists()) {
            return null;
        }
        Properties prop = new Properties();
        InputStream input = new FileInputStream(confFile);
        prop.load(input);
        input.close();
        return prop;
    }

    private String decrypt(Properties proxyConf, String key) throws Exception {
        // A key missing from the file becomes the text "null", which is not valid cipher text, so
        // AES256.decrypt throws and getResponse reports an error.
        return AES256.decrypt(proxyConf.getProperty(key) + "", AES256.getSecretKeyString());
    }
}
