package com.calvorix.teslagame.encrypting;

/**
 * Reverses the symbol alphabet that Encrypt writes for letters, giving one output character per
 * input character.
 */
public class Decrypt {
    /**
     * The result is always the same length as str, e.g. "#{}" gives "cab". A null str throws
     * inside the try, the stack trace is printed, and the empty string is returned.
     */
    public static String decrypt(String str){
        String decryptedString = "";
        // Prints a prompt to standard output on every call; nothing is read back.
        System.out.print("Enter the String you want to Decrypt: ");

        try{

            for(int i = 0; i < str.length(); i++){
                // Lowercasing changes only letters, and every letter falls to the default case, so
                // "A" and "a" both come out as "0".
                switch(Character.toLowerCase(str.charAt(i))) {
                    case '!':                //Encrypted value of 'm' is "!"
                        decryptedString += "m";
                        break;
                    case '"':                //Encrypted value of 'z' is '"'
                        decryptedString += "z";
                        break;
                    case '#':                //Encrypted value of 'c' is '#"
                        decryptedString += "c";
                        break;
                    case '$':                //Encrypted value of 'l' is '$"
                        decryptedString += "l";
                        break;
                    case '(':                //Encrypted value of 'o' is '("
                        decryptedString += "o";
                        break;
                    case ')':                //Encrypted value of 'p' is ')"
                        decryptedString += "p";
                        break;
                    case '*':                //Encrypted value of 'g' is '*"
                        decryptedString += "g";
                        break;
                    case '+':                //Encrypted value of 'e' is '+"
                        decryptedString += "e";
                        break;
                    case ',':                //Encrypted value of 'u' is ',"
                        decryptedString += "u";
                        break;
                    case '-':                //Encrypted value of 'f' is '-"
                        decryptedString += "f";
                        break;
                    case '/':                //Encrypted value of 'i' is '/"
                        decryptedString += "i";
                        break;
                    // Digits map to the same letters that Encrypt writes for them, so each digit
                    // shares its result with a symbol case: '2' and '?' both give "k", and '0' and
                    // '"' both give "z".
                    case '0':
                        decryptedString += "z";
                        break;
                    case '1':
                        decryptedString += "r";
                        break;
                    case '2':
                        decryptedString += "k";
                        break;
                    case '3':
                        decryptedString += "b";
                        break;
                    case '4':
                        decryptedString += "e";
                        break;
                    case '5':
                        decryptedString += "q";
                        break;
                    case '6':
                        decryptedString += "h";
                        break;
                    case '7':
                        decryptedString += "u";
                        break;
                    case '8':
                        decryptedString += "y";
                        break;

                    case '9':
                        decryptedString += "w";
                        break;
                    case ':':                //Encrypted value of 'y' is ':"
                        decryptedString += "y";
                        break;
                    case ';':                //Encrypted value of 't' is ';"
                        decryptedString += "t";
                        break;
                    case '<':                //Encrypted value of 'q' is "<"
                        decryptedString += "q";
                        break;
                    case '=':                //Encrypted value of 's' is '='
                        decryptedString += "s";
                        break;
                    case '>':                //Encrypted value of 'r' is '>'
                        decryptedString += "r";
                        break;
                    case '?':                //Encrypted value of 'k' is '?'
                        decryptedString += "k";
                        break;
                    case '@':                //Encrypted value of 'h' is '@'
                        decryptedString += "h";
                        break;

                    case '[':                //Encrypted value of 'w' is '['
                        decryptedString += "w";
                        break;

                    case '\\':               //Encrypted value of 'j' is "\"
                        decryptedString += "j";
                        break;
                    case ']':                //Encrypted value of 'x' is ']'
                        decryptedString += "x";
                        break;
                    case '^':                //Encrypted value of 'n' is '^'
                        decryptedString += "n";
                        break;
                    case '_':                //Encrypted value of 'v' is '_'
                        decryptedString += "v";
                        break;
                    case '{':                //Encrypted value of 'a' is '{'
                        decryptedString += "a";
                        break;
                    case '}':                //Encrypted value of 'b' is '}'
                        decryptedString += "b";
                        break;
                    case '~':                //Encrypted value of 'd' is '~'
                        decryptedString += "d";
                        break;
                    // Space has no case, so it also becomes "0".
                    default:                 // any other character becomes "0"
                        decryptedString += "0";
                        break;
                }
            }

            return decryptedString;
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only after a caught exception; holds what was built so far, which is "" for a
        // null str.
        return decryptedString;
    }
}
