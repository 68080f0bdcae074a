// Stand-in for the host server's change descriptors, handed to the lifecycle listeners.
package com.bea.wli.config;

public final class ChangeDescriptor {
    private ChangeDescriptor() {
    }

    public static final class Create {
    }

    public static final class Delete {
    }

    public static final class Update {
    }

    public static final class IdentityChange {
    }

    public static final class UpdateAndIdentityChange {
    }
}
