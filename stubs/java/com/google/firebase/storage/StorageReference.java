// Stand-in for Firebase Storage's reference to a folder or file of the bucket (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final String url;
    private final String path;

    StorageReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(null, path.isEmpty() ? name : path + "/" + name);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The folder that holds this one, or null for the bucket itself. */
    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int slash = path.lastIndexOf('/');
        return new StorageReference(null, slash < 0 ? "" : path.substring(0, slash));
    }

    /** The folders (prefixes) and files (items) in this folder, by name. */
    public Task<ListResult> listAll() {
        List<StorageReference> prefixes = new ArrayList<>();
        List<StorageReference> items = new ArrayList<>();
        File[] entries = file().listFiles();
        if (entries != null) {
            Arrays.sort(entries);
            for (File entry : entries) {
                (entry.isDirectory() ? prefixes : items).add(child(entry.getName()));
            }
        }
        return Tasks.forResult(new ListResult(prefixes, items));
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file)) : Tasks.forException(new FileNotFoundException(path));
    }

    /** Copies the file down to the destination. */
    public Task<File> getFile(File destination) {
        try {
            Files.copy(file().toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(destination);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private File file() {
        return FirebaseStorage.BUCKET_DIR == null ? new File("") : new File(FirebaseStorage.BUCKET_DIR, path);
    }

    @Override
    public String toString() {
        return url != null ? url : "gs://bucket/" + path;
    }
}
