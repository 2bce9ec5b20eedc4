// Stand-in for the Baidu Cloud BOS SDK client: the cloud bucket is not reached; putObject reads the file and keeps it in this process under endpoint/bucket/key.
package com.baidubce.services.bos;

import com.baidubce.services.bos.model.PutObjectResponse;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BosClient {
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    private final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        if (config == null || config.endpoint == null) throw new IllegalArgumentException("endpoint should not be null");
        if (config.credentials == null) throw new IllegalArgumentException("credentials should not be null");
        this.config = config;
    }

    public PutObjectResponse putObject(String bucketName, String key, File file) {
        if (bucketName == null || bucketName.isEmpty()) throw new IllegalArgumentException("bucketName should not be empty");
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("key should not be empty");
        if (file == null || !file.isFile()) throw new IllegalArgumentException("file does not exist: " + file);
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            OBJECTS.put(config.endpoint + "/" + bucketName + "/" + key, data);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            return new PutObjectResponse(String.format("%032x", new BigInteger(1, md5)));
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException("Unable to read " + file, e);
        }
    }
}
