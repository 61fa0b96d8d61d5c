// Stand-in for Mojang's brigadier CommandSyntaxException: a command's error text.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
