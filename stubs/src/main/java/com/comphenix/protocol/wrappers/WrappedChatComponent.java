package com.comphenix.protocol.wrappers;

/**
 * Stand-in for the packet plug-in's WrappedChatComponent: a chat component of plain text.
 */
public class WrappedChatComponent {
    private final String text;

    private WrappedChatComponent(String text) {
        this.text = text;
    }

    public static WrappedChatComponent fromText(String text) {
        return new WrappedChatComponent(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
