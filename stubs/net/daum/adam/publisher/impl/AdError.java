// Stand-in for the Daum AdAm SDK's AdError (the SDK is not served by a registry): the type that
// AdView's failure listener names. The stand-in AdView never fails, so none is made.
package net.daum.adam.publisher.impl;

public class AdError {
}
