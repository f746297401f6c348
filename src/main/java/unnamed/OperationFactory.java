/*
 * Makes operations with no input, or from a request and options.
 */
package unnamed;

public interface OperationFactory {
    Operation newOperation();

    Operation newOperation(OperationRequest request, OperationOptions options);
}
