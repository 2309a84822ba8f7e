// Stand-in for Firebase Storage (a cloud file store, not served here): a folder on this machine
// stands for the bucket (BUCKET_DIR, a setting; unset, the bucket is empty). References list its
// folders and files, give a file's address and copy a file down; references made from an address
// name that file.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    /** The folder that stands for the storage bucket. */
    public static File BUCKET_DIR = null;

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(null, "");
    }

    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(url, null);
    }
}
